/*
 * Wraps a single tarUserId string behind a getter and setter, null until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class TarUserIdRqbean {

    private String tarUserId;

    public String getTarUserId() {
        return tarUserId;
    }

    public void setTarUserId(String tarUserId) {
        this.tarUserId = tarUserId;
    }
}
