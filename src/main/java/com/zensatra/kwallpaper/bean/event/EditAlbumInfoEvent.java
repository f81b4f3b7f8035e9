/*
 * Carries an edited album name and description as a plain holder; both fields start null, and each
 * setter stores whatever it is given, null included, with no trimming or checks.
 */
package com.zensatra.kwallpaper.bean.event;

/**
 * 编辑专辑信息
 */
public class EditAlbumInfoEvent {
    /**
     * 专辑名称
     */
    private String albumName;

    /**
     * 专辑描述
     */
    private String albumDesc;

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
