/*
 * Holds two int request values, amountId and payType, behind plain getters and setters; both read
 * 0 until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class AliPrePayRqbean {

    private int amountId;
    private int payType;

    public int getAmountId() {
        return amountId;
    }

    public int getPayType() {
        return payType;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
