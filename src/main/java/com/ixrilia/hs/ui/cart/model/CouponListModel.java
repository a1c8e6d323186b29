/*
 * Holds two lists of coupon entries, useCoupon and useNoCoupon, each entry a UseCouponBean. The
 * whole set can be passed between Android components as a Parcelable. The outer model writes its
 * two lists with writeTypedList and rebuilds them through UseCouponBean.CREATOR, so each bean's
 * own writeToParcel and Parcel constructor define the bytes of every entry. A Parcel carries no
 * field names, so every writer and its reader must handle fields in one identical order. Apart
 * from parcelling, both classes are plain mutable holders with getters and setters.
 */
package com.ixrilia.hs.ui.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * If either list field is null, it is written as a null list and read back as null, not as an
 * empty list.
 */
public class CouponListModel extends BaseModel2 implements Parcelable {

    /**
     * The getters return these list objects themselves, so a caller that changes a returned list
     * changes this model's list.
     */
    private List<UseCouponBean> useCoupon;
    private List<UseCouponBean> useNoCoupon;

    public List<UseCouponBean> getUseCoupon() {
        return useCoupon;
    }

    public List<UseCouponBean> getUseNoCoupon() {
        return useNoCoupon;
    }

    public void setUseCoupon(List<UseCouponBean> useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setUseNoCoupon(List<UseCouponBean> useNoCoupon) {
        this.useNoCoupon = useNoCoupon;
    }

    /**
     * Leaves both lists null until the setters or the Parcel constructor fill them.
     */
    public CouponListModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // useCoupon goes first and useNoCoupon second. The Parcel constructor must read them in
        // this same order, or the two lists would come back swapped.
        dest.writeTypedList(this.useCoupon);
        dest.writeTypedList(this.useNoCoupon);
    }

    /**
     * CREATOR.createFromParcel calls this constructor. It asks UseCouponBean.CREATOR to build each
     * stored entry, one after another, for each list.
     */
    protected CouponListModel(Parcel in) {
        this.useCoupon = in.createTypedArrayList(UseCouponBean.CREATOR);
        this.useNoCoupon = in.createTypedArrayList(UseCouponBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors. It holds only strings,
        // numbers, booleans and lists.
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<CouponListModel> CREATOR = new Parcelable.Creator<CouponListModel>() {
        @Override
        public CouponListModel createFromParcel(Parcel source) {
            return new CouponListModel(source);
        }

        @Override
        public CouponListModel[] newArray(int size) {
            return new CouponListModel[size];
        }
    };

    /**
     * Each bean is one coupon entry. It is Parcelable in its own right so that the outer model can
     * write lists of it as typed lists.
     */
    public static class UseCouponBean extends BaseModel2 implements Parcelable {

        private String id;
        private int status;
        private int uid;
        private String coupon_id;
        private int coupon_owner;
        private int coupon_type;
        private int coupon_price;
        private int min_price;
        private int apply_to;
        private long apply_time_end;
        private String coupon_note;
        private String desc;
        private int issue_by;
        private String reason;
        private int userNoCouponStatus;
        private List<Long> apply_object_id;
        private List<Integer> seller_ids;
        private long apply_time_start;
        private boolean isChecked;
        private String title;
        private String coupon_img;

        public List<Long> getApply_object_id() {
            return apply_object_id;
        }

        public long getApply_time_end() {
            return apply_time_end;
        }

        public long getApply_time_start() {
            return apply_time_start;
        }

        public int getApply_to() {
            return apply_to;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_img() {
            return coupon_img;
        }

        public String getCoupon_note() {
            return coupon_note;
        }

        public int getCoupon_owner() {
            return coupon_owner;
        }

        public int getCoupon_price() {
            return coupon_price;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public int getIssue_by() {
            return issue_by;
        }

        public int getMin_price() {
            return min_price;
        }

        public String getReason() {
            return reason;
        }

        public List<Integer> getSeller_ids() {
            return seller_ids;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setApply_object_id(List<Long> apply_object_id) {
            this.apply_object_id = apply_object_id;
        }

        public void setApply_time_end(long apply_time_end) {
            this.apply_time_end = apply_time_end;
        }

        public void setApply_time_start(long apply_time_start) {
            this.apply_time_start = apply_time_start;
        }

        public void setApply_to(int apply_to) {
            this.apply_to = apply_to;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_img(String coupon_img) {
            this.coupon_img = coupon_img;
        }

        public void setCoupon_note(String coupon_note) {
            this.coupon_note = coupon_note;
        }

        public void setCoupon_owner(int coupon_owner) {
            this.coupon_owner = coupon_owner;
        }

        public void setCoupon_price(int coupon_price) {
            this.coupon_price = coupon_price;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIssue_by(int issue_by) {
            this.issue_by = issue_by;
        }

        public void setMin_price(int min_price) {
            this.min_price = min_price;
        }

        /**
         * Pairs with isChecked() rather than with a get-prefixed getter, so code that pairs
         * setters with getters by name has to map this setter to isChecked.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSeller_ids(List<Integer> seller_ids) {
            this.seller_ids = seller_ids;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserNoCouponStatus(int userNoCouponStatus) {
            this.userNoCouponStatus = userNoCouponStatus;
        }

        public int getUserNoCouponStatus() {
            return userNoCouponStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in a fixed order that differs from the declaration order: title
            // follows coupon_id, and apply_time_start comes before apply_time_end. The Parcel
            // constructor below reads in exactly this sequence, so a new field must be added at
            // the same position in both methods.
            dest.writeString(this.id);
            dest.writeInt(this.status);
            dest.writeInt(this.uid);
            dest.writeString(this.coupon_id);
            dest.writeString(this.title);
            dest.writeInt(this.issue_by);
            dest.writeInt(this.coupon_owner);
            dest.writeInt(this.coupon_type);
            dest.writeInt(this.coupon_price);
            dest.writeInt(this.min_price);
            dest.writeInt(this.apply_to);
            dest.writeLong(this.apply_time_start);
            dest.writeLong(this.apply_time_end);
            dest.writeString(this.coupon_note);
            dest.writeString(this.desc);
            // The boolean becomes one byte, 1 for true and 0 for false. The reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeString(this.reason);
            dest.writeInt(this.userNoCouponStatus);
            dest.writeString(this.coupon_img);
            // These two id lists are written without a fixed element type, so each element is
            // tagged with its boxed type. A null list is recorded as null and restored as null.
            dest.writeList(this.apply_object_id);
            dest.writeList(this.seller_ids);
        }

        public UseCouponBean() {
        }

        /**
         * This reads the values back in the same order that writeToParcel wrote them. If the
         * orders drift apart, every later value shifts into the wrong field, or a read fails on a
         * type mismatch.
         */
        protected UseCouponBean(Parcel in) {
            this.id = in.readString();
            this.status = in.readInt();
            this.uid = in.readInt();
            this.coupon_id = in.readString();
            this.title = in.readString();
            this.issue_by = in.readInt();
            this.coupon_owner = in.readInt();
            this.coupon_type = in.readInt();
            this.coupon_price = in.readInt();
            this.min_price = in.readInt();
            this.apply_to = in.readInt();
            this.apply_time_start = in.readLong();
            this.apply_time_end = in.readLong();
            this.coupon_note = in.readString();
            this.desc = in.readString();
            this.isChecked = in.readByte() != 0;
            this.reason = in.readString();
            this.userNoCouponStatus = in.readInt();
            this.coupon_img = in.readString();
            // readArrayList gives back an ArrayList of the boxed Long and Integer values that
            // writeList stored.
            this.apply_object_id = in.readArrayList(Long.class.getClassLoader());
            this.seller_ids = in.readArrayList(Integer.class.getClassLoader());
        }

        /**
         * This overload takes an int and widens it to the long field. For example, 1700 passed
         * here reads back as 1700L from getApply_time_end.
         */
        public void setApply_time_end(int apply_time_end) {
            this.apply_time_end = apply_time_end;
        }

        /**
         * The outer model's Parcel constructor uses this creator to rebuild each entry of both
         * coupon lists.
         */
        public static final Creator<UseCouponBean> CREATOR = new Creator<UseCouponBean>() {
            @Override
            public UseCouponBean createFromParcel(Parcel source) {
                return new UseCouponBean(source);
            }

            @Override
            public UseCouponBean[] newArray(int size) {
                return new UseCouponBean[size];
            }
        };
    }
}
