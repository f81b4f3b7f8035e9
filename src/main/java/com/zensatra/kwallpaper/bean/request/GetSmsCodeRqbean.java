/*
 * Holds a phone number string and an int type for a request; setters store values unchecked, and
 * type reads 0 until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class GetSmsCodeRqbean {

    private String phonenumber;
    private int type;

    public String getPhonenumber() {
        return phonenumber;
    }

    public int getType() {
        return type;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setType(int type) {
        this.type = type;
    }
}
