/*
 * Groups albums under a name. The list is stored by reference exactly as passed, so later changes
 * to the caller's list show up here. It stays null until setVideoAlbumList is called.
 */
package com.zensatra.kwallpaper.bean.model;

import java.util.List;

/**
 * 专辑分组
 */
public class VideoAlbumGroup {
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 专辑列表
     */
    private List<VideoAlbum> videoAlbumList;

    public String getGroupName() {
        return groupName;
    }

    public List<VideoAlbum> getVideoAlbumList() {
        return videoAlbumList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setVideoAlbumList(List<VideoAlbum> videoAlbumList) {
        this.videoAlbumList = videoAlbumList;
    }
}
