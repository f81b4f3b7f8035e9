package com.zensatra.kwallpaper.bean.event;

/**
 * 刷新本地媒体事件
 */
public class RefreshMediaEvent {
}
