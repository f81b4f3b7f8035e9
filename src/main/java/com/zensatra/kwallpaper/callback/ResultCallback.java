package com.zensatra.kwallpaper.callback;

/**
 * Callback for work that ends with either onFinish or onError, reporting progress in between.
 */
public interface ResultCallback {
    void onFinish();

    void onProgressUpdate(long progress, long total);

    void onError(String error);
}
