/*
 * Reads the app's version name and the phone's device ID. getVersionName is static and uses the
 * context stored by setAppContext, while getDeviceId uses the TelephonyManager fetched in the
 * constructor.
 */
package com.zensatra.kwallpaper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private static Context appContext;
    private TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Any exception, including the one thrown when setAppContext has not run, is printed and
     * becomes a null return.
     */
    public static String getVersionName() {
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        return this.telephonyManager.getDeviceId();
    }

}
