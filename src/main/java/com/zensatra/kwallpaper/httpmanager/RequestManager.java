/*
 * Turns a BaseRequest into one HTTP call. On the caller's thread it fills a missing uid and
 * serialises the request to JSON. A pooled background thread then encrypts, URL-encodes and sends
 * it as a GET query or a form POST, and parses a 200 body with Gson into the given type. The
 * outcome is posted to the main looper. onResponse gets any status the server returned; onFailure
 * gets -1 when an IOException stopped the exchange.
 */
package com.zensatra.kwallpaper.httpmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zensatra.kwallpaper.utils.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends API requests: the request envelope goes as JSON, DES-encrypted and URL-encoded, in the
 * "data" parameter. The work runs on a background thread and every answer comes back on the main
 * thread, so callbacks may touch views.
 */
public class RequestManager {

    /**
     * Any HTTP answer goes to onResponse, with the parsed body or null; onFailure means no answer
     * was received at all.
     */
    public interface RequestCallback {
        void onResponse(Object data, int responseCode, String responseMessage);

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Created lazily; getInstance is synchronized so two threads cannot each create one.
     */
    private static RequestManager instance;

    /**
     * A cached pool starts a new thread when none is idle, so concurrent requests do not queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void requestGet(Context context, String url, BaseRequest request, Class<?> responseType, RequestCallback callback) {
        // GET puts the whole encrypted envelope in the query string as url?data=...
        request(url, false, request, responseType, callback);
    }

    public void requestPost(Context context, String url, BaseRequest request, Class<?> responseType, RequestCallback callback) {
        request(url, true, request, responseType, callback);
    }

    private void request(final String url, final boolean post, BaseRequest request, final Class<?> responseType, final RequestCallback callback) {
        // The signed-in user's id is filled in unless the caller set one, as login does.
        if (TextUtils.isEmpty(request.uid)) {
            // This writes into the caller's BaseRequest, so reusing that object keeps the first
            // uid.
            request.uid = UserPrefs.getUserId();
        }
        // Serialised before the task is queued, so later changes to the request object do not
        // affect what is sent.
        final String json = gson.toJson(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Base64 output may contain +, / and =, which would be altered as a form or
                    // query value; URL-encoding keeps them intact.
                    String data = "data=" + URLEncoder.encode(DesEncryptor.encrypt(json), "UTF-8");
                    connection = (HttpURLConnection) new URL(post ? url : url + "?" + data).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    if (post) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(data.getBytes(StandardCharsets.UTF_8));
                        // The body must be fully written before getResponseCode, which completes
                        // the request and waits for the status.
                        out.close();
                    }
                    final int code = connection.getResponseCode();
                    final String message = connection.getResponseMessage();
                    Object body = null;
                    // Any other status skips parsing, so onResponse gets null data with that code
                    // and message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        try {
                            body = gson.fromJson(readAll(connection.getInputStream()), responseType);
                        } catch (IOException | RuntimeException e) {
                            // A body that cannot be read or is not the expected JSON gives null
                            // data; the status still reaches the caller.
                            body = null;
                        }
                    }
                    final Object result = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, code, message);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, e.getMessage());
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Collects all chunks and decodes them as UTF-8 only at the end, so a multi-byte character
     * split across two 4096-byte reads stays whole; the stream is closed after the last read.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
