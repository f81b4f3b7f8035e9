package com.zensatra.kwallpaper.bean.response;

/**
 * Common shape of every response: the server wraps the payload in "body". Filled by Gson.
 */
public class BaseEntity<T> {

    /**
     * Stays null when the JSON has no "body" member, so getBody() may return null.
     */
    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
