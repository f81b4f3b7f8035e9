/*
 * Wraps a single tarUserId string with a getter and setter; it is null unless set.
 */
package com.zensatra.kwallpaper.bean.request;

public class FindUserInfoRequestBean {

    private String tarUserId;

    public String getTarUserId() {
        return tarUserId;
    }

    public void setTarUserId(String tarUserId) {
        this.tarUserId = tarUserId;
    }
}
