/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves. Instead of
 * a local proxy it keeps whole copies: a video is downloaded once into the app's cache and played
 * from there afterwards.
 */
package com.danikula.videocache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private static final String LOG_TAG = "HttpProxyCacheServer";

    private final File cacheRoot;
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Gives the path of the cached copy once the whole video is on the device; until then starts
     * caching it (once) and gives the url back to be played from the network.
     */
    public String getProxyUrl(String url) {
        // Files here are never evicted; the library by default trims its cache to 512 MB, least
        // recently used first.
        File file = new File(cacheRoot, ProxyCacheUtils.computeMD5(url));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        synchronized (downloading) {
            if (downloading.add(url)) {
                startCaching(url, file);
            }
        }
        return url;
    }

    private void startCaching(final String url, final File file) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File temp = new File(file.getPath() + ".download");
                try {
                    cacheRoot.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("Cannot rename " + temp + " to " + file);
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Caching " + url + " failed", e);
                    temp.delete();
                } finally {
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        }, "video-cache");
        thread.setDaemon(true);
        thread.start();
    }
}
