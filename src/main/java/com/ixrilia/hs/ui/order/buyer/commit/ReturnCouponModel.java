/*
 * Holds a coupon's id, texts, amounts, quantities, issue and apply settings and note as getter and
 * setter fields. It can also move between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same fields in the same sequence, so the two must change
 * together.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * There is no validation in any setter, so every value is stored as given.
 */
public class ReturnCouponModel extends BaseModel2 implements Parcelable {

    private String coupon_id;
    /**
     * Numeric fields are ints and start at 0 in a new instance; the String and list fields start
     * null.
     */
    private int status;
    private String title;
    private String desc;
    private int coupon_owner;
    private int coupon_type;
    private int coupon_price;
    private int min_price;
    private int qty_amount;
    private int qty_pre;
    private int issue_by;
    private int issue_time_start ;
    private int issue_time_end;
    private int apply_to;
    private int apply_time_type;
    private int apply_time_length;
    private int apply_time_start;
    private int apply_time_end;
    private int is_sn_code;
    private int is_exclude_discount;
    private String coupon_note;

    private int qty_use_amount;
    private int qty_receive_amount;
    private int createTime ;
    /**
     * The getters and setters pass the list object itself, so a caller's later edits to it show
     * here.
     */
    private List<Integer> apply_object_id;
    private List<Integer> issue_object_id;


    /**
     * Builds an empty instance whose fields are then filled through the setters.
     */
    public ReturnCouponModel() {
    }

    public List<Integer> getApply_object_id() {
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

    public String getCoupon_id() {
        return coupon_id;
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

    public int getIs_exclude_discount() {
        return is_exclude_discount;
    }

    public int getIs_sn_code() {
        return is_sn_code;
    }

    public int getIssue_by() {
        return issue_by;
    }

    public List<Integer> getIssue_object_id() {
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

    public int getQty_amount() {
        return qty_amount;
    }

    public int getQty_pre() {
        return qty_pre;
    }

    public int getQty_receive_amount() {
        return qty_receive_amount;
    }

    public int getQty_use_amount() {
        return qty_use_amount;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }


    public void setApply_object_id(List<Integer> apply_object_id) {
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

    public void setIs_exclude_discount(int is_exclude_discount) {
        this.is_exclude_discount = is_exclude_discount;
    }

    public void setIs_sn_code(int is_sn_code) {
        this.is_sn_code = is_sn_code;
    }

    public void setIssue_by(int issue_by) {
        this.issue_by = issue_by;
    }

    public void setIssue_object_id(List<Integer> issue_object_id) {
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

    public void setQty_amount(int qty_amount) {
        this.qty_amount = qty_amount;
    }

    public void setQty_pre(int qty_pre) {
        this.qty_pre = qty_pre;
    }

    public void setQty_receive_amount(int qty_receive_amount) {
        this.qty_receive_amount = qty_receive_amount;
    }

    public void setQty_use_amount(int qty_use_amount) {
        this.qty_use_amount = qty_use_amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android rebuilds instances through this: createFromParcel delegates to the protected
     * constructor, and newArray returns an array of the requested size with null slots.
     */
    public static final Creator<ReturnCouponModel> CREATOR = new Creator<ReturnCouponModel>() {
        @Override
        public ReturnCouponModel createFromParcel(Parcel in) {
            return new ReturnCouponModel(in);
        }

        @Override
        public ReturnCouponModel[] newArray(int size) {
            return new ReturnCouponModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also carries null, so a missing id, title, note or desc comes back as null.
        dest.writeString(coupon_id);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeInt(coupon_owner);
        dest.writeInt(coupon_type);
        dest.writeInt(coupon_price);
        dest.writeInt(min_price);
        dest.writeInt(qty_amount);
        dest.writeInt(qty_pre);
        dest.writeInt(issue_by);
        dest.writeInt(issue_time_start);
        dest.writeInt(issue_time_end);
        dest.writeInt(apply_to);
        dest.writeInt(apply_time_type);
        dest.writeInt(apply_time_length);
        dest.writeInt(apply_time_start);
        dest.writeInt(apply_time_end);
        dest.writeInt(is_sn_code);
        dest.writeInt(is_exclude_discount);
        dest.writeString(coupon_note);
        dest.writeInt(qty_use_amount);
        dest.writeInt(qty_receive_amount);
        dest.writeInt(createTime);
        dest.writeString(desc);
    }

    /**
     * Reached from outside its package only through CREATOR. Each read must sit at the same
     * position as its write. For example, an extra writeInt placed before status with no matching
     * read makes status take that int, and every later field shifts by one.
     */
    protected ReturnCouponModel(Parcel in) {
        // 读取数据由写入顺序决定
        coupon_id = in.readString();
        status = in.readInt();
        title = in.readString();
        coupon_owner = in.readInt();
        coupon_type = in.readInt();
        coupon_price = in.readInt();
        min_price = in.readInt();
        qty_amount = in.readInt();
        qty_pre = in.readInt();
        issue_by = in.readInt();
        issue_time_start = in.readInt();
        issue_time_end = in.readInt();
        apply_to = in.readInt();
        apply_time_type = in.readInt();
        apply_time_length = in.readInt();
        apply_time_start = in.readInt();
        apply_time_end = in.readInt();
        is_sn_code = in.readInt();
        is_exclude_discount = in.readInt();
        coupon_note = in.readString();
        qty_use_amount = in.readInt();
        qty_receive_amount = in.readInt();
        createTime = in.readInt();
        desc = in.readString();
    }
}
