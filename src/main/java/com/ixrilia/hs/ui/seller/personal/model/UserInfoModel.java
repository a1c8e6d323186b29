/*
 * Stores the seller profile fields as received, with one getter and setter per field and no
 * derived values. Flags such as is_follow, is_seller, is_lottery and cancelpush are ints rather
 * than booleans, so callers test them against numbers. A field that was never set reads 0 or null.
 */
package com.ixrilia.hs.ui.seller.personal.model;

/**
 * The user part of the old seller page's info (SellerPersonalInfoModel.user): profile, counts and
 * the viewer's follow / push state.
 */
public class UserInfoModel {

    private String user_nicename;
    private String avatar;
    private String signature;
    /**
     * Fan count as an int. Follow and unfollow calls do not change it here; only a setter or a
     * fresh load does.
     */
    private int fans;
    private String bg_image;
    private int user_type;
    /** 0: the seller's new goods are pushed to the viewer; 1: pushing was cancelled. */
    private int cancelpush;
    /**
     * Null until set.
     */
    private String announcement;
    private int is_seller;
    /**
     * The viewer's follow state as an int. The presenter's follow calls do not update it, so the
     * view must set it or load the info again.
     */
    private int is_follow;
    /**
     * Coupon and goods counts are independent ints; nothing here keeps them in step with any list.
     */
    private int couponcount;
    private int is_lottery;
    private int goodscount;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getCancelpush() {
        return cancelpush;
    }

    public void setCancelpush(int cancelpush) {
        this.cancelpush = cancelpush;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(int couponcount) {
        this.couponcount = couponcount;
    }

    public int getIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(int is_lottery) {
        this.is_lottery = is_lottery;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }
}
