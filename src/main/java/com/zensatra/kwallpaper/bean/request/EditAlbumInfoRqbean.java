/*
 * Plain request body for editing an album: the id selects the album, and the name and description
 * replace its texts. The id is a boxed Long, so it stays null until it is set.
 */
package com.zensatra.kwallpaper.bean.request;

/**
 * Request body editing an album's name and description. Both texts are sent together.
 */
public class EditAlbumInfoRqbean {

    private String albumDesc;
    private Long albumId;
    private String albumName;

    public String getAlbumDesc() {
        return albumDesc;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
