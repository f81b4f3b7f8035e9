package com.zensatra.kwallpaper.bean.model;

import java.io.Serializable;

/**
 * 微信预支付信息。Nothing in the app reads its fields, so it holds none.
 */
public class WxPrePayBean implements Serializable {
}
