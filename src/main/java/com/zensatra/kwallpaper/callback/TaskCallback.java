package com.zensatra.kwallpaper.callback;

/**
 * Callback for a task that reports progress, then a failure or a final outcome as two strings.
 */
public interface TaskCallback {
    void onFailure();

    void onProgress(long progress, long total);

    void onComplete(String url, String thumbUrl);
}
