package com.zensatra.kwallpaper.bean.request;

/**
 * Login request body. The user id is not part of it; it travels in the request envelope's uid.
 */
public class LoginRequestBean {

    private String deviceid;
    private String password;

    /**
     * Both fields stay null until set.
     */
    public String getDeviceid() {
        return deviceid;
    }

    public String getPassword() {
        return password;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
