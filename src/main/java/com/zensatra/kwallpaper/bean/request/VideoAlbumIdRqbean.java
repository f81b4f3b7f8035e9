package com.zensatra.kwallpaper.bean.request;

/**
 * Request body carrying only an album id, which is null until set.
 */
public class VideoAlbumIdRqbean {

    /**
     * Boxed, so getAlbumId() returns null before the id is set, and unboxing it then throws.
     */
    private Long albumId;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }
}
