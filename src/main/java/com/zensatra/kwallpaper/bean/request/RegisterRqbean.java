/*
 * Holds the values a register request sends, deviceid, isPhone, password and userId, each with a
 * plain getter and setter.
 */
package com.zensatra.kwallpaper.bean.request;

public class RegisterRqbean {

    private String deviceid;
    /**
     * An int, not a boolean, so any integer is accepted; it reads 0 until set.
     */
    private int isPhone;
    private String password;
    private String userId;

    public String getDeviceid() {
        return deviceid;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
