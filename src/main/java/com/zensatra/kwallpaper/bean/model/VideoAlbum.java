/*
 * Models one video album that can feed both a banner and a multi-type list. It extends the banner
 * library's SimpleBannerInfo, so the banner reads the cover image through getXBannerUrl. It
 * implements the list adapter's MultiItemEntity, so the list picks a layout from getItemType. It
 * is also Serializable. It keeps two separate ints: type, set by the one-argument constructor, and
 * itemType, which starts at 1 and only changes through setItemType.
 */
package com.zensatra.kwallpaper.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * 视频专辑
 */
public class VideoAlbum extends SimpleBannerInfo implements MultiItemEntity, Serializable {


    /**
     * The no-argument constructor leaves type at 0 and itemType at 1.
     */
    public VideoAlbum() {
    }

    /**
     * Sets only the type field. itemType keeps its default of 1, so new VideoAlbum(5) still
     * reports item type 1 to the list adapter.
     */
    public VideoAlbum(int type) {
        this.type = type;
    }

    /**
     * 专辑ID
     */
    private long albumId;

    /**
     * 用户ID
     */
    private String userid;

    /**
     * 专辑标题
     */
    private String albumName;

    /**
     * 用户头像
     */
    private String userAvatar;

    /**
     * 用户昵称
     */
    private String userName;

    /**
     * 专辑描述
     */
    private String albumDesc;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 专辑封面
     */
    private String coverImg;

    /**
     * 缩略图
     */
    private String thumbUrl;

    /**
     * 是否收藏
     */
    private boolean collect;

    /**
     * 收藏的数量
     */
    private int collectNums;

    /**
     * 0 免费 1 付费
     */
    private int costType;

    /**
     * 分类专辑
     */
    private int type;

    /**
     * 视频数量
     */
    private int videoNums;

    //是否是创建专辑
    private boolean isCreate = false;

    /**
     * Returned from getItemType, which the list adapter interface MultiItemEntity requires. The default is 1,
     * while WpVideo defaults to 0, so the two models land on different list item types unless this
     * is changed.
     */
    private int itemType = 1;

    public String getAlbumDesc() {
        return albumDesc;
    }

    /**
     * albumId is a primitive long, so a missing ID reads as 0. WpVideo and WordBean instead use a
     * nullable Long for their album IDs.
     */
    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * The boolean getter is named getCollect rather than isCollect; it returns the collect flag as
     * stored.
     */
    public boolean getCollect() {
        return collect;
    }

    public int getCollectNums() {
        return collectNums;
    }

    public int getCostType() {
        return costType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getType() {
        return type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    public int getVideoNums() {
        return videoNums;
    }

    /**
     * The banner library calls this for the image to show. It returns coverImg, so an album with
     * no cover yields null even when thumbUrl is set.
     */
    @Override
    public Object getXBannerUrl() {
        return getCoverImg();
    }

    /**
     * This getter and setCreate both back the isCreate field. The setter drops the is prefix, so
     * tools that derive property names from accessors see a property named create.
     */
    public boolean isCreate() {
        return isCreate;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCollectNums(int collectNums) {
        this.collectNums = collectNums;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Changing this value moves the album to a different list layout, because getItemType returns
     * it directly.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoNums(int videoNums) {
        this.videoNums = videoNums;
    }
}
