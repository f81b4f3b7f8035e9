/*
 * Keeps the logged-in user's details in a SharedPreferences file named by PrefKeys.LOGIN_MSG, with
 * copies in static fields. init must run before any other method, since each one uses preferences.
 * saveUserInfo and loadUserInfo refill the cached fields from storage. The name, token and avatar
 * getters re-read storage on every call, while getUserId reads it only when its cached value is
 * empty.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zensatra.kwallpaper.PrefKeys;

public class UserPrefs {

    private static SharedPreferences preferences;

    private static int sortOrder = 0;
    private static String userId;
    private static String userName;
    private static String userToken;
    private static String userAvatar;
    private static String userSmallAvatar;
    private static int accountType;

    public static String userKey;

    public static void loadUserInfo() {
        // userId is read from the USER_ACCOUNT key.
        userId = preferences.getString(PrefKeys.USER_ACCOUNT, "");
        userName = preferences.getString(PrefKeys.USER_NAME, "");
        userToken = preferences.getString(PrefKeys.USER_TOKEN, "");

        userAvatar = preferences.getString(PrefKeys.USER_ICON, "");
        userSmallAvatar = preferences.getString(PrefKeys.USER_SMALL_ICON, "");
        accountType = preferences.getInt(PrefKeys.USER_LEVEL, 1);
    }


    public static void init(Context context) {
        preferences = context.getSharedPreferences(PrefKeys.LOGIN_MSG, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(boolean loggedIn, String userAccount, String userName, String avatar, String smallAvatar, String maxim, String token) {

        SharedPreferences.Editor editor = preferences.edit();
        // The clear is committed on its own, so the commit below writes only the new values and
        // every key not rewritten, USER_LEVEL included, is gone. loadUserInfo then sets
        // accountType to its default of 1.
        editor.clear().commit();
        editor.putBoolean(PrefKeys.IS_LOGINING, loggedIn);
        editor.putString(PrefKeys.USER_TOKEN, token);
        editor.putString(PrefKeys.USER_ACCOUNT, userAccount);
        editor.putString(PrefKeys.USER_NAME, userName);
        editor.putString(PrefKeys.USER_ICON, avatar);
        editor.putString(PrefKeys.USER_MAXIM, maxim);
        editor.putString(PrefKeys.USER_SMALL_ICON, smallAvatar);
        editor.commit();
        loadUserInfo();
    }

    public static String getUserId() {
        // An empty or null cached value falls back to the stored account, so after clearUserInfo
        // this returns the empty string.
        if (TextUtils.isEmpty(userId)) {
            userId = preferences.getString(PrefKeys.USER_ACCOUNT, "");
        }
        return userId;
    }

    public static String getUserName(){
        userName = preferences.getString(PrefKeys.USER_NAME, "");
        return userName;
    }

    public static String getUserToken(){
        userToken = preferences.getString(PrefKeys.USER_TOKEN, "");
        return userToken;
    }

    public static String getUserAvatar() {
        userAvatar = preferences.getString(PrefKeys.USER_ICON, "");
        return userAvatar;
    }
    /**
     * Always reads storage and leaves the cached userId untouched.
     */
    public static String readUserId() {
        return preferences.getString(PrefKeys.USER_ACCOUNT, "");
    }


    /**
     * 删除用户数据
     */
    public static void clearUserInfo() {
        // Only the login flag, token and account are reset, while the name, avatars and maxim stay
        // stored.
        userId = "";

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PrefKeys.IS_LOGINING, false);
        editor.putString(PrefKeys.USER_TOKEN, "");
        editor.putString(PrefKeys.USER_ACCOUNT, "");
        editor.commit();
    }

    public static boolean isLoggedIn() {
        return preferences.getBoolean(PrefKeys.IS_LOGINING, false);
    }

}
