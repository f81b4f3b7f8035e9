package com.zensatra.kwallpaper.bean.event;

/**
 * 分享成功事件
 */
public class ShareSuccessEvent {
}
