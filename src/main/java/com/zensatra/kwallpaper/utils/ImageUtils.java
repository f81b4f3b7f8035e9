/*
 * Static helpers for images and the device: blurring a bitmap, cropping it to a circle or rounded
 * square, loading a circular avatar with Glide, reading screen, status bar and language details,
 * naming wallpaper categories, deriving a file name from a URI and opening the app's store
 * listing. blurBitmap chains scaleDownBitmap, a RenderScript blur and scaleUpBitmap, and
 * loadAvatar ends in toCircleBitmap. The only shared state is appContext, which setAppContext must
 * fill before getDeviceId is called.
 */
package com.zensatra.kwallpaper.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensatra.kwallpaper.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class ImageUtils {

    private static Context appContext;


    /**
     * Uses a radius of 20, applied to the one-tenth-size copy.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image) {
        return blurBitmap(context, image, 20f);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap image, float radius) {
        long currentTime = System.currentTimeMillis();
        Bitmap smallBitmap = scaleDownBitmap(image);
        // outputBitmap is a mutable copy of the same size and config, used only as the destination
        // of copyTo.
        Bitmap outputBitmap = smallBitmap.copy(smallBitmap.getConfig(), true);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, smallBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 is four 8-bit channels per pixel, the layout of an ARGB_8888 bitmap.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(outputBitmap);
        outputBitmap = scaleUpBitmap(outputBitmap);
        // The RenderScript context is destroyed only after the result has been copied out of the
        // allocation.
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Scales by 10 in both directions with filtering, undoing scaleDownBitmap's 0.1.
     */
    private static Bitmap scaleUpBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(10f, 10f);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static Bitmap scaleDownBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.1f, 0.1f);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        return toRoundedBitmap(bitmap, 0f);
    }

    /**
     * cornerRadius of 0 gives a circle; otherwise a square crop with that corner radius. The crop
     * is centred horizontally only, and tall images keep their top square.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float cornerRadius) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dstWidth;
        // The square's side is the shorter dimension. For 300x200, roundPx is 100, left is 50 and
        // right is 250, so src is (50,0)-(250,200), drawn into a 200x200 output. For 200x300, src
        // is (0,0)-(200,200). Integer division truncates roundPx for odd sides.
        if (w <= h) {
            roundPx = w / 2;
            left = 0;
            top = 0;
            right = w;
            bottom = w;
            dstWidth = w;
        } else {
            roundPx = h / 2;
            left = (w - h) / 2;
            top = 0;
            right = w - left;
            bottom = h;
            dstWidth = h;
        }

        // new antialiased Bitmap
        Bitmap output = Bitmap.createBitmap((int) dstWidth, (int) dstWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect(0, 0, (int) dstWidth, (int) dstWidth);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent, so only the shape drawn next has alpha.
        canvas.drawARGB(0, 0, 0, 0);

        if (cornerRadius != 0) {
            // draw rounded rectangle
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        } else {
            // draw circular
            canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        }

        // With SRC_IN the bitmap is kept only where the shape left opaque pixels, which trims it
        // to the circle or rounded square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // appContext is null until setAppContext has run. A null device ID is replaced by an empty
        // string.
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getDeviceId() != null) {
            return telephonyManager.getDeviceId();
        } else {
            return "";
        }
    }

    public static String getCategoryName(Context context, int id) {
        String name = "";
        // Ids 100 to 113 map to string resources, and any other id returns the empty string.
        switch (id) {
            case 100:
                name = context.getResources().getString(R.string.comic);
                break;
            case 101:
                name = context.getResources().getString(R.string.beauty);
                break;
            case 102:
                name = context.getResources().getString(R.string.landscape);
                break;
            case 103:
                name = context.getResources().getString(R.string.starry_sky);
                break;
            case 104:
                name = context.getResources().getString(R.string.game);
                break;
            case 105:
                name = context.getResources().getString(R.string.class_word);
                break;
            case 106:
                name = context.getResources().getString(R.string.design);
                break;
            case 107:
                name = context.getResources().getString(R.string.dance);
                break;
            case 108:
                name = context.getResources().getString(R.string.man);
                break;
            case 109:
                name = context.getResources().getString(R.string.animal);
                break;
            case 110:
                name = context.getResources().getString(R.string.machine);
                break;
            case 111:
                name = context.getResources().getString(R.string.cartoon);
                break;
            case 112:
                name = context.getResources().getString(R.string.lovely_baby);
                break;
            case 113:
                name = context.getResources().getString(R.string.dramatic_dialogue);
                break;
        }
        return name;
    }

    public static void setAppContext(Context context) {
        // Keeping the application context rather than the one passed in stops this static field
        // from holding an Activity.
        appContext = context.getApplicationContext();
    }


    public static void loadAvatar(Context context, String url, final ImageView imageView) {
        // A null or empty url shows the default avatar without calling Glide.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.icon_user_image_default);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            if (bitmap != null) {
                                imageView.setImageBitmap(ImageUtils.toCircleBitmap(bitmap));
                            }
                        }
                    });
        }
    }

    public static boolean fileExists(String path) {
        // Any exception from building or checking the File, such as the one from a null path, also
        // gives false.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    public static int getScreenWidth(Context context) {
        // These metrics come from the resources and can leave out system bars, unlike
        // getScreenHeight, which reads the real metrics of the whole display.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static Bitmap getVideoFrame(String videoPath)
            throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever chooses a representative frame, and it may also
            // return null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return null;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                // Release runs on every path, and an error from it is only printed so it cannot
                // replace the method's result.
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        // Gives the bare lowercase language code, such as "en", with no country part.
        return locale.getLanguage();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getFileName(String uri) {
        int dotIndex = uri.lastIndexOf('.');
        int slashIndex = uri.lastIndexOf('/');
        String fileName = uri.substring(slashIndex + 1, dotIndex);
        if (TextUtils.isEmpty(fileName)) {
            fileName = com.danikula.videocache.ProxyCacheUtils.computeMD5(uri);
        }
        return fileName;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name, and returns 0 when it is
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static void openAppInMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            // resolveActivity checks that some app can handle each intent before it is started. If
            // neither the store app nor a browser can, nothing opens.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // Google Play app is not installed, open the store web page instead
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (websiteIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(websiteIntent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e(ImageUtils.class.getSimpleName(), "GoogleMarket Intent not found");
        }
    }

}
