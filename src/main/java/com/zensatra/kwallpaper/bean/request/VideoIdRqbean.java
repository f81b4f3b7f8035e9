package com.zensatra.kwallpaper.bean.request;

/**
 * Request body carrying only a video id, which is null until set.
 */
public class VideoIdRqbean {

    private Long videoId;

    /**
     * Boxed, so getVideoId() returns null before the id is set, and unboxing it then throws.
     */
    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
