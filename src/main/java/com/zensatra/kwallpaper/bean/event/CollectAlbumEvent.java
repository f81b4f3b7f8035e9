package com.zensatra.kwallpaper.bean.event;

/**
 * 收藏Album
 */
public class CollectAlbumEvent {
}
