/*
 * Shows short toasts through a context stored by setAppContext, which must run before the first
 * showToast call.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showToast(String text) {
       Toast.makeText(appContext,text, Toast.LENGTH_SHORT).show();
    }
}
