package com.zensatra.kwallpaper;

/**
 * Names of the stored preferences and of the analytics events.
 */
public class PrefKeys {

    /**
     * 登录信息的SharedPreferences文件名
     */
    public static final String LOGIN_MSG = "login_msg";

    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_NAME = "user_name";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ICON = "user_icon";
    public static final String USER_SMALL_ICON = "user_small_icon";
    public static final String USER_MAXIM = "user_maxim";
    /**
     * Stored as an int.
     */
    public static final String USER_LEVEL = "user_level";
    /**
     * Stored as a boolean.
     */
    public static final String IS_LOGINING = "is_logining";

    /**
     * 统计事件：设置壁纸
     */
    public static final String SETTING_WALLPAPER = "setting_wallpaper";

    /**
     * 统计事件：评分
     */
    public static final String RATING_STARS = "rating_stars";
}
