/*
 * Wraps one int rechargeType for a request; it reads 0 until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class FindRechargeListRqbean {

    private int rechargeType;

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
