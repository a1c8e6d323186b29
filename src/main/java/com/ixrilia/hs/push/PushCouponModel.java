/*
 * Carries one coupon's details (id, title, price and apply time as text, description, image, plus
 * int type and count) and makes them Parcelable, so they can be put into Intents or Bundles. The
 * Parcel layout is defined twice, by writeToParcel and the protected constructor, and the two must
 * stay in lockstep.
 */
package com.ixrilia.hs.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

public class PushCouponModel extends BaseModel2 implements Parcelable {

    private int type;
    private String coupon_id;
    private String title;
    private String coupon_price;
    private String apply_time;
    private String desc;
    private int count;
    private String coupon_img;

    public String getApply_time() {
        return apply_time;
    }

    public int getCount() {
        return count;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_img() {
        return coupon_img;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, coupon_id, title, coupon_price, apply_time, desc, count,
        // coupon_img; the constructor reads exactly this sequence, so a new field must go into the
        // same slot in both.
        dest.writeInt(this.type);
        dest.writeString(this.coupon_id);
        dest.writeString(this.title);
        dest.writeString(this.coupon_price);
        dest.writeString(this.apply_time);
        dest.writeString(this.desc);
        dest.writeInt(this.count);
        dest.writeString(this.coupon_img);
    }

    /**
     * The default constructor leaves every field null or 0; the setters populate it.
     */
    public PushCouponModel() {
    }

    /**
     * Uses readInt for the two int fields and readString for the rest; a string written as null
     * comes back as null.
     */
    protected PushCouponModel(Parcel in) {
        this.type = in.readInt();
        this.coupon_id = in.readString();
        this.title = in.readString();
        this.coupon_price = in.readString();
        this.apply_time = in.readString();
        this.desc = in.readString();
        this.count = in.readInt();
        this.coupon_img = in.readString();
    }

    /**
     * The platform resolves this through the CREATOR name when unparcelling; createFromParcel just
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PushCouponModel> CREATOR = new Parcelable.Creator<PushCouponModel>() {
        @Override
        public PushCouponModel createFromParcel(Parcel source) {
            return new PushCouponModel(source);
        }

        @Override
        public PushCouponModel[] newArray(int size) {
            return new PushCouponModel[size];
        }
    };
}
