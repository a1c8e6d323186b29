/*
 * Carries two lists of CouponBean coupons and lets both the container and each coupon travel
 * through an Android Parcel. The container writes coupon and then returnCoupon with
 * writeTypedList, and its Parcel constructor reads them back in that same order through
 * CouponBean.CREATOR. Each CouponBean writes its scalar and String fields in one fixed sequence,
 * which its own Parcel constructor mirrors. Fields inherited from BaseModel2 are not written by
 * either writeToParcel, and the two id lists inside CouponBean are not parcelled at all.
 */
package com.ixrilia.hs.ui.coupon.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class StoreCouponModel extends BaseModel2 implements Parcelable {

    /**
     * Either list may be null: writeTypedList records a null list as a marker, and
     * createTypedArrayList turns it back into null rather than an empty list.
     */
    private List<CouponBean> coupon;
    /**
     * Written second and read second. Swapping the order in only one of writeToParcel and the
     * Parcel constructor would give each list the other's coupons.
     */
    private List<CouponBean> returnCoupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public List<CouponBean> getReturnCoupon() {
        return returnCoupon;
    }

    /**
     * The setters store the caller's list reference as given, so later changes to that list show
     * through the getters.
     */
    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setReturnCoupon(List<CouponBean> returnCoupon) {
        this.returnCoupon = returnCoupon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written element by element through CouponBean.writeToParcel.
        dest.writeTypedList(this.coupon);
        dest.writeTypedList(this.returnCoupon);
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * This constructor is protected, so outside code rebuilds instances through CREATOR, which
     * calls it.
     */
    protected StoreCouponModel(Parcel in) {
        this.coupon = in.createTypedArrayList(CouponBean.CREATOR);
        this.returnCoupon = in.createTypedArrayList(CouponBean.CREATOR);
    }

    /**
     * Parcel uses this static field to recreate the container, and newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<StoreCouponModel> CREATOR = new Parcelable.Creator<StoreCouponModel>() {
        @Override
        public StoreCouponModel createFromParcel(Parcel source) {
            return new StoreCouponModel(source);
        }

        @Override
        public StoreCouponModel[] newArray(int size) {
            return new StoreCouponModel[size];
        }
    };

    /**
     * One coupon record: 26 int fields and 5 String fields that are parcelled, plus two List<Long>
     * id lists that stay in memory only.
     */
    public static class CouponBean extends BaseModel2 implements Parcelable {

        private String title;
        private int coupon_in;
        private String coupon_note;
        private int coupon_price;
        private int coupon_owner;
        private int min_price;
        private int qty_amount;
        private int qty_pre;
        private int issue_by;
        /**
         * These times are stored as int, so any conversion that multiplies them by 1000 needs long
         * arithmetic: 1,700,000,000 × 1000 is far beyond 2,147,483,647.
         */
        private int issue_time_start;
        private int issue_time_end;
        private int apply_time_start;
        private int apply_time_end;
        private int apply_time_type;
        private int apply_time_length;
        private int apply_to;
        private String coupon_id;
        private int status;
        private int createTime;
        private int updateTime;
        private int is_sn_code;
        private int is_exclude_discount;
        private int is_notify;
        private int coupon_type;
        /**
         * qty_reveice_amount and qty_receive_amount are separate fields, each with its own getter,
         * setter and parcel slot; setting one does not change the other.
         */
        private int qty_reveice_amount;
        private int qty_use_amount;
        private int qty_receive_amount;
        private int min_price_type;
        private String desc;
        private int receiveStatus;
        private String id;
        /**
         * Neither id list is written by writeToParcel. A CouponBean recreated from a Parcel
         * therefore has both lists null, and getApply_object_id returns null after the round trip.
         */
        private List<Long> apply_object_id;
        private List<Long> issue_object_id;

        /**
         * This no-argument constructor leaves every int at 0 and every String and list null, and
         * it is the public way to create a bean outside parcelling.
         */
        public CouponBean() {
        }

        /**
         * Each getter returns the field as stored, including null lists and Strings, with no
         * copying or defaults.
         */
        public List<Long> getApply_object_id() {
            return apply_object_id;
        }

        public int getApply_time_end() {
            return apply_time_end;
        }

        public int getApply_time_length() {
            return apply_time_length;
        }

        public int getApply_time_start() {
            return apply_time_start;
        }

        public int getApply_time_type() {
            return apply_time_type;
        }

        public int getApply_to() {
            return apply_to;
        }

        /**
         * coupon_id and id are distinct String fields written at different parcel positions.
         */
        public String getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_in() {
            return coupon_in;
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

        public int getCreateTime() {
            return createTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public int getIs_exclude_discount() {
            return is_exclude_discount;
        }

        public int getIs_notify() {
            return is_notify;
        }

        public int getIs_sn_code() {
            return is_sn_code;
        }

        public int getIssue_by() {
            return issue_by;
        }

        public List<Long> getIssue_object_id() {
            return issue_object_id;
        }

        public int getIssue_time_end() {
            return issue_time_end;
        }

        public int getIssue_time_start() {
            return issue_time_start;
        }

        public int getMin_price() {
            return min_price;
        }

        public int getMin_price_type() {
            return min_price_type;
        }

        public int getQty_amount() {
            return qty_amount;
        }

        public int getQty_pre() {
            return qty_pre;
        }

        public int getQty_receive_amount() {
            return qty_receive_amount;
        }

        public int getQty_reveice_amount() {
            return qty_reveice_amount;
        }

        public int getQty_use_amount() {
            return qty_use_amount;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        /**
         * The setters assign the argument directly with no validation, and the list setters keep
         * the caller's list reference.
         */
        public void setApply_object_id(List<Long> apply_object_id) {
            this.apply_object_id = apply_object_id;
        }

        public void setApply_time_end(int apply_time_end) {
            this.apply_time_end = apply_time_end;
        }

        public void setApply_time_length(int apply_time_length) {
            this.apply_time_length = apply_time_length;
        }

        public void setApply_time_start(int apply_time_start) {
            this.apply_time_start = apply_time_start;
        }

        public void setApply_time_type(int apply_time_type) {
            this.apply_time_type = apply_time_type;
        }

        public void setApply_to(int apply_to) {
            this.apply_to = apply_to;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_in(int coupon_in) {
            this.coupon_in = coupon_in;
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

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_exclude_discount(int is_exclude_discount) {
            this.is_exclude_discount = is_exclude_discount;
        }

        public void setIs_notify(int is_notify) {
            this.is_notify = is_notify;
        }

        public void setIs_sn_code(int is_sn_code) {
            this.is_sn_code = is_sn_code;
        }

        public void setIssue_by(int issue_by) {
            this.issue_by = issue_by;
        }

        public void setIssue_object_id(List<Long> issue_object_id) {
            this.issue_object_id = issue_object_id;
        }

        public void setIssue_time_end(int issue_time_end) {
            this.issue_time_end = issue_time_end;
        }

        public void setIssue_time_start(int issue_time_start) {
            this.issue_time_start = issue_time_start;
        }

        public void setMin_price(int min_price) {
            this.min_price = min_price;
        }

        public void setMin_price_type(int min_price_type) {
            this.min_price_type = min_price_type;
        }

        public void setQty_amount(int qty_amount) {
            this.qty_amount = qty_amount;
        }

        public void setQty_pre(int qty_pre) {
            this.qty_pre = qty_pre;
        }

        public void setQty_receive_amount(int qty_receive_amount) {
            this.qty_receive_amount = qty_receive_amount;
        }

        public void setQty_reveice_amount(int qty_reveice_amount) {
            this.qty_reveice_amount = qty_reveice_amount;
        }

        public void setQty_use_amount(int qty_use_amount) {
            this.qty_use_amount = qty_use_amount;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the wire format. The Parcel constructor below must read the same
            // 31 values in exactly this sequence, because Parcel carries no field names and a
            // mismatch shifts every later value into the wrong field.
            dest.writeString(this.title);
            dest.writeInt(this.coupon_in);
            dest.writeString(this.coupon_note);
            // coupon_note is a String between two ints. If the reader read an int in its place,
            // coupon_price and everything after it would receive misaligned data.
            dest.writeInt(this.coupon_price);
            dest.writeInt(this.coupon_owner);
            dest.writeInt(this.min_price);
            dest.writeInt(this.qty_amount);
            dest.writeInt(this.qty_pre);
            dest.writeInt(this.issue_by);
            dest.writeInt(this.issue_time_start);
            dest.writeInt(this.issue_time_end);
            dest.writeInt(this.apply_time_start);
            dest.writeInt(this.apply_time_end);
            dest.writeInt(this.apply_time_type);
            dest.writeInt(this.apply_time_length);
            dest.writeInt(this.apply_to);
            // coupon_id sits between apply_to and status. Adding a field means inserting its write
            // and its read at the same position in both methods.
            dest.writeString(this.coupon_id);
            dest.writeInt(this.status);
            dest.writeInt(this.createTime);
            dest.writeInt(this.updateTime);
            dest.writeInt(this.is_sn_code);
            dest.writeInt(this.is_exclude_discount);
            dest.writeInt(this.is_notify);
            dest.writeInt(this.coupon_type);
            dest.writeInt(this.qty_reveice_amount);
            dest.writeInt(this.qty_use_amount);
            dest.writeInt(this.qty_receive_amount);
            dest.writeInt(this.min_price_type);
            dest.writeString(this.desc);
            dest.writeInt(this.receiveStatus);
            // Nothing follows id, so a field appended here must also be read after id in the
            // constructor.
            dest.writeString(this.id);
        }

        @Override
        public int describeContents() {
            // 0 reports no file descriptors among the written values.
            return 0;
        }

        /**
         * Reads values in write order. readString returns null where a null String was written, so
         * title, coupon_note, coupon_id, desc and id keep their nullness across the round trip.
         */
        protected CouponBean(Parcel in) {
            this.title = in.readString();
            this.coupon_in = in.readInt();
            this.coupon_note = in.readString();
            this.coupon_price = in.readInt();
            this.coupon_owner = in.readInt();
            this.min_price = in.readInt();
            this.qty_amount = in.readInt();
            this.qty_pre = in.readInt();
            this.issue_by = in.readInt();
            this.issue_time_start = in.readInt();
            this.issue_time_end = in.readInt();
            this.apply_time_start = in.readInt();
            this.apply_time_end = in.readInt();
            this.apply_time_type = in.readInt();
            this.apply_time_length = in.readInt();
            this.apply_to = in.readInt();
            this.coupon_id = in.readString();
            this.status = in.readInt();
            this.createTime = in.readInt();
            this.updateTime = in.readInt();
            this.is_sn_code = in.readInt();
            this.is_exclude_discount = in.readInt();
            this.is_notify = in.readInt();
            this.coupon_type = in.readInt();
            this.qty_reveice_amount = in.readInt();
            this.qty_use_amount = in.readInt();
            this.qty_receive_amount = in.readInt();
            this.min_price_type = in.readInt();
            this.desc = in.readString();
            this.receiveStatus = in.readInt();
            this.id = in.readString();
        }

        /**
         * Used by StoreCouponModel's createTypedArrayList to rebuild each coupon; createFromParcel
         * delegates to the protected Parcel constructor.
         */
        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for Parcel to fill.
                return new CouponBean[size];
            }
        };
    }
}
