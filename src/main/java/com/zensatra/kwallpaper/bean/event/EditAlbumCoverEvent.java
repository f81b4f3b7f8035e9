package com.zensatra.kwallpaper.bean.event;

/**
 * 编辑专辑封面事件
 */
public class EditAlbumCoverEvent {
}
