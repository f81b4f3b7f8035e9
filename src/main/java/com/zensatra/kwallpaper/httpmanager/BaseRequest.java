package com.zensatra.kwallpaper.httpmanager;

/**
 * Envelope of every request: the server action, the user's id and the per-call bean. It is
 * serialised to JSON and sent encrypted as the "data" parameter.
 */
public class BaseRequest<T> {

    /**
     * 服务端方法名（ApiUrls 中的常量）
     */
    public String method;

    /**
     * 用户ID；留空时由 RequestManager 填入当前登录用户
     */
    public String uid;

    /**
     * 每个请求自己的参数
     */
    public T extendArgs;
}
