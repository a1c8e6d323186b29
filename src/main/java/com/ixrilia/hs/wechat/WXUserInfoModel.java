/*
 * Plain data holder for a WeChat user's profile and the access token obtained with it. It has one
 * getter and one setter per field and no logic or checks. Every field stays null, or 0 for sex,
 * until it is set.
 */
package com.ixrilia.hs.wechat;

/**
 * WeChat profile returned by the WeChat sign-in, sent to the server when signing in or registering with WeChat.
 */
public class WXUserInfoModel {
    /**
     * The user's id as returned by WeChat sign-in.
     */
    private String openid;
    /**
     * Returned as set; it may be null if never filled in.
     */
    private String unionid;
    private String nickname;
    /**
     * A numeric code, as WeChat sends it, not text.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    /**
     * The URL of the profile picture, kept as text.
     */
    private String headimgurl;
    /**
     * The WeChat access token obtained with this profile, kept with it in the same object.
     */
    private String accessToken;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
