package com.ixrilia.hs.wechat;

/**
 * WeChat app id and secret handed out by the server (both encrypted, decrypted with AesUtil before use).
 */
public class AppidModel {
    private String APPID;
    private String APPSECRET;

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public String getAPPSECRET() {
        return APPSECRET;
    }

    public void setAPPSECRET(String APPSECRET) {
        this.APPSECRET = APPSECRET;
    }
}
