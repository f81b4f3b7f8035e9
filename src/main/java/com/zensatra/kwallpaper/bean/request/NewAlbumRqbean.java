/*
 * Carries the name and description for a new album as two strings, each stored and returned
 * exactly as set and null by default.
 */
package com.zensatra.kwallpaper.bean.request;

public class NewAlbumRqbean {

    private String albumDesc;
    private String albumName;

    public String getAlbumDesc() {
        return albumDesc;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
