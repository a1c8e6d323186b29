/*
 * Holds the new-user coupon response fields, which NewPeopleCouponHelper reads to choose and fill
 * a dialog.
 */
package com.ixrilia.hs.ui.coupon.news;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.push.PushCouponModel;

public class NewPeopleCouponModel extends BaseModel2 {

    /**
     * Selects the dialog in NewPeopleCouponHelper: 1, 2 and 3 each show one, and any other value
     * shows none.
     */
    private int status;
    private String message;
    private int newUserCouponCount;
    private String coupon_img;
    /**
     * Passed to the status 1 dialog together with message and coupon_img.
     */
    private int total_price;
    private String img_url;
    private String gift_url;
    /**
     * Public, and also reachable through getParams and setParams. Only statuses 2 and 3 pass it
     * on, to the reward dialog.
     */
    public PushCouponModel params;

    public String getCoupon_img() {
        return coupon_img;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMessage() {
        return message;
    }

    public int getNewUserCouponCount() {
        return newUserCouponCount;
    }

    public PushCouponModel getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewUserCouponCount(int newUserCouponCount) {
        this.newUserCouponCount = newUserCouponCount;
    }

    public void setParams(PushCouponModel params) {
        this.params = params;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }
}
