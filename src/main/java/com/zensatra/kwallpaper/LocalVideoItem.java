package com.zensatra.kwallpaper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 本地视频列表项
 */
public class LocalVideoItem implements MultiItemEntity {

    /**
     * 列表项类型：0 视频，1 月份标题
     */
    private int itemType;

    /**
     * 修改日期，yyyy-MM-dd
     */
    private String date;

    /**
     * 缩略图路径
     */
    private String thumbUrl;

    /**
     * 视频路径
     */
    private String videoUrl;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDate() {
        return date;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
