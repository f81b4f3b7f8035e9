/*
 * Holds the request values amountId, deviceId, ipv4 and payType; the two ints read 0 and the two
 * strings read null until their setters run.
 */
package com.zensatra.kwallpaper.bean.request;

public class WxPrePayRqbean {

    private int amountId;
    private String deviceId;
    /**
     * Kept as a plain string; nothing here checks that it is a valid address.
     */
    private String ipv4;
    private int payType;

    public int getAmountId() {
        return amountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpv4() {
        return ipv4;
    }

    public int getPayType() {
        return payType;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
