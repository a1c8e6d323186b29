/*
 * Holds one entry shown inside a home module. It carries display text (title, subtitle), three
 * picture strings (image, icon, oauth_img), a tap target (url_type, url), a user id, and follow
 * and online values for user rows. All of these are plain fields behind getters and setters, and
 * each starts at null, zero or false except isEnable, which starts true. RecommendResultVo extends
 * this class, and ChannelContentAdapter hands such entries to its banner and feature models as
 * this type.
 */
package com.ixrilia.hs.ui.homepager.recommend.model;

/**
 * One entry of a home module (banner, grid cell, recommended item): picture, title and where a tap leads.
 */
public class IndexCommonModel {
    private String title;
    private String subtitle;
    private String image;
    private String icon;
    private String oauth_img;
    /**
     * An int, not a boolean; no range is checked.
     */
    private int isVip;
    /**
     * Stored beside url without checks, and this class never reads it to decide how url is opened.
     */
    private int url_type;
    private String url;
    /** The user an entry of a label's people list stands for. */
    private long user_id;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOauth_img() {
        return oauth_img;
    }

    public void setOauth_img(String oauth_img) {
        this.oauth_img = oauth_img;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    // Follow state and presence of a user row in the search lists (AdvanceAdapter).
    private int isOnline;
    private int followYou;
    private int youFellow;
    /**
     * The only field with a non-zero default, so an entry counts as enabled until setEnable(false)
     * is called.
     */
    private boolean isEnable = true;

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getFollowYou() {
        return followYou;
    }

    public void setFollowYou(int followYou) {
        this.followYou = followYou;
    }

    public int getYouFellow() {
        return youFellow;
    }

    public void setYouFellow(int youFellow) {
        this.youFellow = youFellow;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
