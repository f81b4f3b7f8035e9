package com.zensatra.kwallpaper.bean.request;

/**
 * Request body carrying only an album id for the word lookups; it is null until set.
 */
public class AlbumIdRqbean {

    private Long albumId;

    /**
     * A Long, so an unset id stays null rather than 0.
     */
    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }
}
