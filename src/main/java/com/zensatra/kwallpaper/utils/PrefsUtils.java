/*
 * Reads and writes app settings by key. Each getter passes a key string and a default to
 * com.a.a.g.b and returns the result, and each setter passes the same key and a value to
 * com.a.a.g.a. A getter and its setter are linked only by the identical key literal, so renaming
 * one side alone breaks the pair. vipEndtime, phoneNumber and accountLimitLevel have setters but
 * no getter here.
 */
package com.zensatra.kwallpaper.utils;

public class PrefsUtils {

    /**
     * 账号是否VIP
     */
    public static boolean isVip() {
        // VIP status is an int, and only 1 counts: the default 0, or any other value such as 2,
        // reads as not VIP.
        int vip = com.a.a.g.b("isVip", 0);
        return vip == 1;
    }

    public static void setVip(int vip) {
        com.a.a.g.a("isVip", vip);
    }


    /**
     * VIP到期时间
     */
    public static void setVipEndTime(String time) {
        com.a.a.g.a("vipEndtime", time);
    }


    public static void setWallpaperPath(String path) {
        com.a.a.g.a("wallpaper_path", path);
    }

    public static String getWallpaperPath() {
        return com.a.a.g.b("wallpaper_path", "");
    }

    public static void setWallpaperSilence(boolean silent) {
        com.a.a.g.a("wallpaper_silence", silent);
    }

    public static boolean isWallpaperSilence() {
        return com.a.a.g.b("wallpaper_silence", false);
    }

    /**
     * 默认拉伸视频全屏
     */
    public static void setWallpaperStretch(boolean stretch) {
        com.a.a.g.a("wallpaper_stretch", stretch);
    }

    public static boolean isWallpaperStretch() {
        // Defaults differ by setting: stretch, double-click pause and the operate tip read true
        // until set, while silence and rating read false and volume reads 0.0f.
        return com.a.a.g.b("wallpaper_stretch", true);
    }

    public static void setWallpaperVolume(float volume) {
        com.a.a.g.a("wallpaper_volume", volume);
    }

    public static float getWallpaperVolume() {
        return com.a.a.g.b("wallpaper_volume", 0.0f);
    }

    /**
     * 默认开启双击暂停功能
     */
    public static void setWallpaperDoubleClickPause(boolean enabled) {
        com.a.a.g.a("wallpaper_doubleClickPause", enabled);
    }

    public static boolean isWallpaperDoubleClickPause() {
        return com.a.a.g.b("wallpaper_doubleClickPause", true);
    }

    public static void setSwitchMode(long id, int mode) {
        // One mode is kept per id: for id 42 the key is "switchmode_42", and an id that was never
        // set reads as mode 0.
        com.a.a.g.a("switchmode_" + id, mode);
    }

    public static int getSwitchMode(long id) {
        return com.a.a.g.b("switchmode_" + id, 0);
    }

    public static void setSwitchDate(long id, String date) {
        // Dates use the parallel "switchdate_" prefix, so the mode and the date for one id are
        // stored under separate keys.
        com.a.a.g.a("switchdate_" + id, date);
    }

    public static String getSwitchDate(long id) {
        return com.a.a.g.b("switchdate_" + id, "");
    }

    //创建合集次数
    public static void setCreateAlbumNum(int num) {
        com.a.a.g.a("createAlbumNum", num);
    }

    public static int getCreateAlbumNum() {
        return com.a.a.g.b("createAlbumNum", 0);
    }

    /**
     * 最后一次点击广告的时间
     */
    public static void setClickAdTime(long time) {
        com.a.a.g.a("clickAdTime", time);
    }

    public static long getClickAdTime() {
        // Reads 0 until setClickAdTime has stored a time; the long default keeps millisecond
        // timestamps from being narrowed.
        return com.a.a.g.b("clickAdTime", 0l);
    }

    public static void setNewDownloadVideoCount(int count) {
        com.a.a.g.a("NewDownloadVideoCount", count);
    }

    public static int getNewDownloadVideoCount() {
        return com.a.a.g.b("NewDownloadVideoCount", 0);
    }

    public static void setPhoneNumber(String phoneNumber) {
        com.a.a.g.a("phoneNumber", phoneNumber);
    }

    /**
     * 是否对应用评分
     */
    public static void setRateApp(boolean isRate) {
        com.a.a.g.a("rateApp", isRate);
    }

    public static boolean isRateApp() {
        return com.a.a.g.b("rateApp", false);
    }

    public static int getFirstShowRecommendPageCount() {
        return com.a.a.g.b("firstShowRecommendPageCount", 0);
    }

    public static void setFirstShowRecommendPageCount(int firstShowRecommendPageCount) {
        com.a.a.g.a("firstShowRecommendPageCount", firstShowRecommendPageCount);
    }

    /**
     * 视频操作提示
     */
    public static boolean isShowOperateTip() {
        return com.a.a.g.b("showOperateTip", true);
    }

    public static void setShowOperateTip(boolean showOperateTip) {
        com.a.a.g.a("showOperateTip", showOperateTip);
    }

    /**
     * 打开应用的时间
     */
    public static void setOpenAppTime(long openAppTime) {
        com.a.a.g.a("openAppTime", openAppTime);
    }

    public static long getOpenAppTime() {
        return com.a.a.g.b("openAppTime", 0l);
    }

    /**
     * 抖音视频下载链接
     */
    public static void setDouyinDownloadVideoUrl(String url) {
        // The key literal is spelled differently from the method name, and the getter repeats it
        // exactly, so the two must change together.
        com.a.a.g.a("douinDownLoadVideoUrl", url);
    }

    public static String getDouyinDownloadVideoUrl() {
        return com.a.a.g.b("douinDownLoadVideoUrl", "");
    }

    /**
     * 抖音 TikTok 视频下载链接
     */
    public static void setDouyinTikTokVideoUrl(String url) {
        // The TikTok URL has its own key, so the two download URLs are stored and read
        // independently.
        com.a.a.g.a("douinDownLoadTikTokVideoUrl", url);
    }

    public static String getDouyinTikTokVideoUrl() {
        return com.a.a.g.b("douinDownLoadTikTokVideoUrl", "");
    }

    /**
     * 计划 APK 下载链接
     */
    public static void setPlanApkUrl(String planApkUrl) {
        com.a.a.g.a("planApkUrl", planApkUrl);
    }

    public static String getPlanApkUrl() {
        return com.a.a.g.b("planApkUrl", "");
    }

    /**
     * 免费视频 APK 下载链接
     */
    public static void setFreeVideoApkUrl(String url) {
        com.a.a.g.a("freeVideoApkUrl", url);
    }

    public static String getFreeVideoApkUrl() {
        return com.a.a.g.b("freeVideoApkUrl", "");
    }

    public static void setCheckSwitch(String checkSwitch) {
        // This value is kept as a String, not a boolean, so callers compare text.
        com.a.a.g.a("checkSwitch", checkSwitch);
    }

    public static String getCheckSwitch() {
        return com.a.a.g.b("checkSwitch", "");
    }

    public static void setAccountLimitLevel(int level) {
        com.a.a.g.a("accountLimitLevel", level);
    }


}
