package com.zensatra.kwallpaper.callback;

/**
 * Callback for work that ends with either onFailure or onSuccess, reporting progress in between.
 */
public interface ResultCallback {
    void onFailure();

    void onProgressUpdate(long progress, long total);

    void onSuccess(String responseBody);
}
