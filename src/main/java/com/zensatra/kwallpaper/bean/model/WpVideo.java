/*
 * Models one video for multi-type lists. It implements the list adapter's MultiItemEntity,
 * returning itemType so the adapter can choose a layout, and it is Serializable so it can be
 * passed whole. Its IDs are boxed Long values that stay null until set. The video points to its
 * album by albumId alone, with no object reference. It is also the payload carried by
 * UploadAlbumVideoEvent.
 */
package com.zensatra.kwallpaper.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 视频
 */
public class WpVideo implements MultiItemEntity, Serializable {
    /**
     * 视频ID
     */
    private Long videoId;

    /**
     * 专辑ID
     */
    private Long albumId;

    /**
     * 标题
     */
    private String videoTitle;

    /**
     * 封面
     */
    private String thumbUrl;

    /**
     * 上传时间
     */
    private String uploadTime;

    /**
     * 描述信息
     */
    private String videoDesc;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 用户id
     */
    private String userid;

    /**
     * 列表项类型，默认0
     */
    private int itemType=0;

    /**
     * Returns the boxed album ID. Unboxing a null result into a long throws NullPointerException.
     */
    public Long getAlbumId() {
        return albumId;
    }

    /**
     * Required by the list adapter interface MultiItemEntity. The default of 0 sets it apart from VideoAlbum,
     * whose default is 1.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    /**
     * videoId is a Long, so compare IDs with equals rather than ==, which only matches reliably
     * for small cached values.
     */
    public Long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * The video address is returned as stored; it is null until set.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    /**
     * Setting this overrides the default of 0 and so changes which list layout the adapter picks
     * for this video.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
