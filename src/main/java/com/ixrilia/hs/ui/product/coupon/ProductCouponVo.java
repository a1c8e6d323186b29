/*
 * Holds a product's coupons as two lists, ordinary coupons and cash-back coupons, and can be
 * passed between components as a Parcelable. writeToParcel writes coupon and then returncoupon,
 * and the Parcel constructor reads them back in the same order. Keep these two in step, because
 * typed lists in a Parcel carry no field names.
 */
package com.ixrilia.hs.ui.product.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;

import java.util.List;

/**
 * 优惠券
 */

public class ProductCouponVo extends BaseModel2 implements Parcelable {
    private List<CouponInInfoVo> coupon;//普通优惠券
    private List<CouponInInfoVo> returncoupon;//返现优惠券

    public List<CouponInInfoVo> getCoupon() {
        return coupon;
    }

    public List<CouponInInfoVo> getReturncoupon() {
        return returncoupon;
    }

    public void setCoupon(List<CouponInInfoVo> coupon) {
        this.coupon = coupon;
    }

    public void setReturncoupon(List<CouponInInfoVo> returncoupon) {
        this.returncoupon = returncoupon;
    }

    public ProductCouponVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.coupon);
        dest.writeTypedList(this.returncoupon);
    }

    protected ProductCouponVo(Parcel in) {
        // createTypedArrayList returns null for a list that was written as null, so a null field
        // stays null after a round trip.
        this.coupon = in.createTypedArrayList(CouponInInfoVo.CREATOR);
        this.returncoupon = in.createTypedArrayList(CouponInInfoVo.CREATOR);
    }

    public static final Parcelable.Creator<ProductCouponVo> CREATOR = new Parcelable.Creator<ProductCouponVo>() {
        @Override
        public ProductCouponVo createFromParcel(Parcel source) {
            return new ProductCouponVo(source);
        }

        @Override
        public ProductCouponVo[] newArray(int size) {
            return new ProductCouponVo[size];
        }
    };
}
