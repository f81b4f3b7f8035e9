/*
 * Carries the details of a video upload: the target album id, the video URL, a thumbnail URL, a
 * title and a description. Each sits behind an unchecked getter and setter.
 */
package com.zensatra.kwallpaper.bean.request;

public class UploadVideoRqbean {

    /**
     * Boxed Long, so it stays null when no album is set.
     */
    private Long albumId;
    private String thumbUrl;
    private String videoDesc;
    private String videoTitle;
    private String videoUrl;

    public Long getAlbumId() {
        return albumId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
