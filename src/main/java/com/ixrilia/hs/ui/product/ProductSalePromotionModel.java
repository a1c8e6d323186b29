/*
 * Describes a promotion: a long id, a title, discount text and a list of CouponInfo entries. Each
 * coupon has a coupon price, a minimum price and a title. Both classes are plain mutable beans,
 * and no field is checked or given a default beyond Java's zero and null.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ProductSalePromotionModel {

    /**
     * Null until set. The getter hands back the list itself, so edits through it change this
     * model.
     */
    private List<CouponInfo> couponInfo;
    private String discountContent;
    private long id;   // MoreDiscountProductListActivity reads it as a long extra
    private String title;

    public List<CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(List<CouponInfo> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getDiscountContent() {
        return discountContent;
    }

    public void setDiscountContent(String discountContent) {
        this.discountContent = discountContent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class CouponInfo {
        /**
         * couponPrice and minPrice are whole ints with no unit fixed here, so callers comparing
         * them must agree on one.
         */
        private int couponPrice;
        private int minPrice;
        private String title;

        public int getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
