/*
 * Plain mutable holder for a video-info update; no value is checked, so each field stays null
 * until its setter runs.
 */
package com.zensatra.kwallpaper.bean.request;

/**
 * Request body updating a video's title and description, keyed by video id.
 */
public class UpdateVideoInfoRqbean {

    private String videoDesc;
    /**
     * A boxed Long, so an id that was never set stays null rather than 0.
     */
    private Long videoId;
    private String videoTitle;

    public String getVideoDesc() {
        return videoDesc;
    }

    public Long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
