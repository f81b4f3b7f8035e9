/*
 * Stand-in for the key-value store that the app calls as com.a.a.g; the real library is unknown.
 * Values live in SharedPreferences: a(key, value) stores, b(key, default) reads,
 * giving the default when the key is unset. init(Context) must run first (WallApplication).
 */
package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("kv_store", Context.MODE_PRIVATE);
    }

    public static void a(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void a(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void a(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void a(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static int b(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static boolean b(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static float b(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static long b(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
