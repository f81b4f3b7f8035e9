/*
 * Holds app-wide parameters as five strings: two APK download addresses, a check switch and two
 * video download endpoints. Every value is stored and returned exactly as given, with no parsing
 * or defaults, so an unset field reads as null.
 */
package com.zensatra.kwallpaper.bean.model;

public class AppParams{

    /**
     * 计划任务APK下载路径
     */
    private String planApkUrl;

    /**
     * 免费视频APK下载路径
     */
    private String freeVideoApkUrl;

    /**
     * 1 开 0关
     */
    private String checkSwitch;


    /**
     * 视频下载接口
     */
    private String downLoadVideoUrl;


    /**
     * 抖音视频提取接口
     */
    private String tikTokDownLoadVideoUrl;

    /**
     * Returns the switch as text, so callers compare it against the string forms "1" and "0"
     * rather than an int; it returns null if the value was never set.
     */
    public String getCheckSwitch() {
        return checkSwitch;
    }

    public String getDownLoadVideoUrl() {
        return downLoadVideoUrl;
    }

    public String getFreeVideoApkUrl() {
        return freeVideoApkUrl;
    }

    public String getPlanApkUrl() {
        return planApkUrl;
    }

    public String getTikTokDownLoadVideoUrl() {
        return tikTokDownLoadVideoUrl;
    }

    public void setCheckSwitch(String checkSwitch) {
        this.checkSwitch = checkSwitch;
    }

    /**
     * The endpoint is kept as an opaque string; nothing here joins it with a path or checks its
     * format.
     */
    public void setDownLoadVideoUrl(String downLoadVideoUrl) {
        this.downLoadVideoUrl = downLoadVideoUrl;
    }

    public void setFreeVideoApkUrl(String freeVideoApkUrl) {
        this.freeVideoApkUrl = freeVideoApkUrl;
    }

    public void setPlanApkUrl(String planApkUrl) {
        this.planApkUrl = planApkUrl;
    }

    public void setTikTokDownLoadVideoUrl(String tikTokDownLoadVideoUrl) {
        this.tikTokDownLoadVideoUrl = tikTokDownLoadVideoUrl;
    }
}
