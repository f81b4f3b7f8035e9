/*
 * Receives progress updates as an amount done out of a total.
 */
package com.zensatra.kwallpaper.callback;

public interface ProgressCallback {
    void onProgress(long progress, long total);
}
