/*
 * Carries an album id together with a cover image string and a thumbnail URL string; setters store
 * values as given, with no validation.
 */
package com.zensatra.kwallpaper.bean.request;

public class EditAlbumCoverRqbean {

    /**
     * Primitive long, so an unset id reads as 0, not null.
     */
    private long albumId;
    private String coverImg;
    private String thumbUrl;

    public long getAlbumId() {
        return albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
