/*
 * Uploads a file as a multipart POST tagged with the current user ID and a type string, then
 * reports progress and the returned URLs through a TaskCallback. uploadFile builds the form parts
 * and the URL, and postMultipart sends the request on a new thread with Commons HttpClient,
 * passing the outcome back through a Handler. The Handler is created on the thread that calls
 * uploadFile, so that thread needs a Looper, and the failure and success callbacks run on it.
 * Progress callbacks do not pass through the Handler and run on the upload thread.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zensatra.kwallpaper.ApiUrls;
import com.zensatra.kwallpaper.callback.ProgressCallback;
import com.zensatra.kwallpaper.callback.ResultCallback;
import com.zensatra.kwallpaper.callback.TaskCallback;
import com.zensatra.kwallpaper.httpmanager.BaseRequest;
import com.zensatra.kwallpaper.httpmanager.DesEncryptor;
import com.zensatra.kwallpaper.httpmanager.ProgressMultipartEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class FileUploader {

    /**
     * Built once when the class loads, from FileUtils.getRootPath() plus two fixed folder names.
     */
    public static String userIconDir = FileUtils.getRootPath() + File.separator + "douinwallpaper" + File.separator + "usericons";

    public static void uploadFile(final Context context, final String type, final File file, final TaskCallback callback) {
        String host = ApiUrls.UPLOAD_FILE_URL;
        // A missing file fails the upload before any request is sent.
        Part[] parts;
        try {
            FilePart filePart = new FilePart("file", file);
            filePart.setCharSet("UTF-8");

            parts = new Part[]{
                    new StringPart("userid", UserPrefs.getUserId()),
                    new StringPart("type", type),
                    filePart
            };

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }


        // The query parameter carries a freshly built BaseRequest, serialised to JSON by Gson and
        // passed through DesEncryptor.encrypt. None of the form data goes into it.
        BaseRequest<String> request = new BaseRequest<>();
        String encrypt = DesEncryptor.encrypt(new Gson().toJson(request));

        try {
            // Percent-encoding stops reserved characters in the encrypted text from breaking the
            // query string. UTF-8 is always supported, so this catch does not run.
            encrypt = URLEncoder.encode(encrypt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // data= is appended with no separator of its own, so it follows directly after whatever
        // UPLOAD_FILE_URL ends with.
        String url = host + "data=" + encrypt;
        postMultipart(url, parts, new ResultCallback() {
            // postMultipart sends what = 0 for non-200 status or an exception, which arrives here
            // and is reported as a failure.
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgressUpdate(long current, long total) {
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                if (callback != null) {
                    // The body is parsed as a JSON object, and its url and thumUrl fields go to
                    // onComplete. When callback is null the response is not parsed at all.
                    JSONObject jsonObject = JSONObject.parseObject(responseBody);
                    int code = jsonObject.getIntValue("code");
                    String url = jsonObject.getString("url");
                    String thumb = jsonObject.getString("thumUrl");
                    callback.onComplete(url, thumb);
                }
            }
        });
    }

    private static void postMultipart(final String url, final Part[] parts, final ResultCallback callback) {
        // A no-argument Handler binds to the calling thread's Looper, so handleMessage runs there.
        // A message with what 0 means failure, and what 1 carries the response body in msg.obj.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        break;
                    }
                    case 1: {
                        if (callback != null) {
                            callback.onSuccess((String) msg.obj);
                        }
                        break;
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                PostMethod postMethod = new PostMethod(url);
                // 对于MIME类型的请求，httpClient建议我们使用MultiPartRequestEntity，这样的话，
                // 可以通过HttpMethodParas来设置Content-Type=multipart/form-data
                try {
                    // ProgressMultipartEntity reports the bytes written through this callback on
                    // the upload thread itself.
                    postMethod.setRequestEntity(new ProgressMultipartEntity(parts, postMethod.getParams(), new ProgressCallback() {
                        @Override
                        public void onProgress(long current, long total) {
                            callback.onProgressUpdate(current, total);
                        }
                    }));

                    HttpClient client = new HttpClient();
                    // 30000 ms limits only the time taken to open the connection.
                    client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
                    int status = client.executeMethod(postMethod);
                    // Only status 200 counts as success. Any other status, including other 2xx
                    // codes, is sent as what 0 with no body.
                    if (status == HttpStatus.SC_OK) {
                        Log.d("NetUtil", "上传文件成功");
                        // 获取执行postMethod后的返回信息
                        String responseBody = postMethod.getResponseBodyAsString();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = responseBody;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    Log.e("NetUtil", e.getLocalizedMessage(), e);
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                } finally {
                    // Runs on every path so the connection goes back to HttpClient's connection
                    // manager.
                    postMethod.releaseConnection();
                }

            }
        }).start();

    }

}
