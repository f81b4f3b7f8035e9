package com.zensatra.kwallpaper.bean.event;

/**
 * 微信支付成功事件
 */
public class WxPaySuccessEvent {
}
