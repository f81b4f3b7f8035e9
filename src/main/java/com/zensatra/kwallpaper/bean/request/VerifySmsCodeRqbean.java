/*
 * Holds an SMS code and a phone number as two strings for a verify request; both start null and
 * are stored unchecked.
 */
package com.zensatra.kwallpaper.bean.request;

public class VerifySmsCodeRqbean {

    private String smscode;
    private String phonenumber;

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
