/*
 * Wraps one WpVideo for an album video upload; the video is null until setVideo is called.
 */
package com.zensatra.kwallpaper.bean.event;

import com.zensatra.kwallpaper.bean.model.WpVideo;

/**
 * 上传专辑视频事件
 */
public class UploadAlbumVideoEvent {
    private WpVideo video;

    public WpVideo getVideo() {
        return video;
    }

    public void setVideo(WpVideo video) {
        this.video = video;
    }
}
