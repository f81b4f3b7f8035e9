package com.zensatra.kwallpaper.callback;

/**
 * Callback for a task that reports start, progress and a final outcome as two strings.
 */
public interface TaskCallback {
    void onStart();

    void onProgress(long progress, long total);

    void onComplete(String success, String fail);
}
