/*
 * Carries two strings, sendTel and pinStr, through plain accessors with no validation.
 */
package com.torletor.sec.Bean;

public class PINSocialBean {
    String sendTel;
    String pinStr;

    public String getSendTel() {
        return sendTel;
    }

    public void setSendTel(String sendTel) {
        this.sendTel = sendTel;
    }

    public String getPinStr() {
        return pinStr;
    }

    public void setPinStr(String pinStr) {
        this.pinStr = pinStr;
    }
}
