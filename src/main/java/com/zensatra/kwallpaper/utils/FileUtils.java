package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers: video thumbnails, saving bitmaps, paths of picked files and the app's folders.
 */
public class FileUtils {

    /**
     * Lowercase only. isVideoFile lowercases the extension before looking it up.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "flv", "wmv", "ts", "mpg", "mpeg", "rmvb", "rm");

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release() failures are caught too, so they cannot replace the frame being returned.
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG to path. A null bitmap (no frame could be read) writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // A bare file name has no parent folder, so nothing is created for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file path for a picked uri. A content uri gives its _data column when the provider has
     * one; otherwise its content is copied into the cache folder under its display name.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Other schemes, such as file, return the uri's path part as is.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing column gives index -1 and a null value is skipped. Both fall through
                // to the copy.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null) {
                    String path = cursor.getString(dataIndex);
                    // Closed here because this branch returns early.
                    cursor.close();
                    return path;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
            cursor.close();
        }
        if (name == null) {
            // With no display name, the copy is named by the current time in milliseconds.
            name = String.valueOf(System.currentTimeMillis());
        }
        // An earlier copy with the same name in the cache folder is overwritten.
        File file = new File(context.getCacheDir(), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // Returned even when the copy failed, so the file may be partial or missing.
        return file.getPath();
    }

    /**
     * Judged by the file extension.
     */
    public static boolean isVideoFile(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        // Text after the last dot: "clip.MP4" gives "mp4" and "a.tar.gz" gives "gz".
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return VIDEO_EXTENSIONS.contains(extension);
    }

    /**
     * The length in bytes, or 0 when the file does not exist.
     */
    public static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * The external storage folder; it needs no Context, so static initialisers may call it.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The folder downloaded videos go to, created if missing. It ends with a separator, so a file
     * name can be appended directly.
     */
    public String getDownloadDir() {
        // The path is returned even when the folder could not be created.
        File dir = new File(getRootPath() + File.separator + "douinwallpaper" + File.separator + "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
