/*
 * Holds one VIP resource video for a list that mixes item types. It carries an id, a cover and a
 * video address, plus an item type that lets the list tell videos from ads. It is Serializable, so
 * it can be written out as a whole object.
 */
package com.zensatra.kwallpaper.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * VIP资源视频
 */
public class VideoBean implements MultiItemEntity, Serializable {

    /**
     * 资源ID
     */
    private long resourceId;

    /**
     * 封面
     */
    private String thumbUrl;

    /**
     * 视频地址
     */
    private String resourceUrl;

    /**
     * 列表项类型：0 视频，1 广告
     */
    private int itemType = 0;

    @Override
    public int getItemType() {
        // Returns 0 unless setItemType changed it, so a bean is a video row by default.
        return itemType;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Set this to 1 to mark the row as an ad.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
