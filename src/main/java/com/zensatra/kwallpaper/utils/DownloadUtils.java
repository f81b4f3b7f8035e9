/*
 * Downloads a URL into a file while a progress dialog shows the byte count, then hands the file to
 * a Handler; installApk can then open a downloaded APK in the system installer.
 * downloadWithProgress shows the dialog on the calling thread and runs downloadFile on a new
 * thread. The static progressDialog field holds the dialog from the most recent call, and the
 * worker and the button listener both act on it.
 */
package com.zensatra.kwallpaper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.zensatra.kwallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {
    private static ProgressDialog progressDialog;

    /**
     * Must be called on the UI thread, because the dialog is shown here before the worker thread
     * starts.
     */
    public static void downloadWithProgress(final Context context, final Handler handler, final String url, final String savePath) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.download));
        progressDialog.setMessage(context.getResources().getString(R.string.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // a button set after show() is never laid out, so it is set first
        progressDialog.setButton(context.getResources().getString(R.string.download_background), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }
        });
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = downloadFile(progressDialog, url, savePath);
                if (file != null && handler != null) {
                    Message msg = handler.obtainMessage();
                    // Receivers recognise a finished download by what 9999 and read the File from
                    // obj; a failed download sends no message.
                    msg.what = 9999;
                    msg.obj = file;
                    handler.sendMessage(msg);
                }
                // The dialog may already be gone, either hidden by the button or dismissed by
                // downloadFile when it reused an existing file.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Returns the saved file, or null if anything throws; a null dialog downloads without any
     * progress display.
     */
    public static File downloadFile(ProgressDialog progressDialog, String url, String savePath) {
        File file = null;
        HttpURLConnection conn = null;
        FileOutputStream fileOutputStream = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 5 s, and each read may block up to 60 s before the timeout
            // lands in the catch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(60000);
            InputStream inputStream = conn.getInputStream();
            if (progressDialog != null) {
                // The maximum is the server's Content-Length, which is -1 when the server does not
                // send a length.
                progressDialog.setMax(conn.getContentLength());
            }
            file = new File(savePath);
            // an already complete file is reused without downloading again
            if (file.exists()) {
                // An existing file of a different size is overwritten from the start, not resumed.
                if (file.length() == conn.getContentLength()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    inputStream.close();
                    return file;
                }
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length = -1;
            int progress = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                // This is the running byte total; a 3000-byte body read in full 1024-byte chunks
                // shows 1024, 2048, then 3000.
                progress += length;
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // a failed read or write still releases the file and the connection with its stream
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return file;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.zensatra.kwallpaper.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // After starting the installer the caller is finished, so context must be an Activity, or
        // the cast on the next line fails after the installer has already launched.
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
