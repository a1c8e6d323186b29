/*
 * Holds one coupon as a model that is both Parcelable and a VisitableModel. type asks an
 * ItemLayoutMapper for the coupon row layout, and writeToParcel and the Parcel constructor copy
 * the coupon across a Parcel. Parcel values carry no names, so those two methods must keep the
 * same field order: the constructor reads values back strictly in the order they were written.
 * MyCouponAdapter reads the price, description, title, dates, image, note and target fields to
 * draw and open a coupon.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;

import java.util.List;

public class CouponInInfoVo extends BaseModel2 implements Parcelable,VisitableModel {

    private String id;

    private int status;
    private long uid;
    /**
     * Target ids passed with apply_to to IntentLauncher.openCouponByType when MyCouponAdapter
     * opens the coupon.
     */
    private List<Long> apply_object_id;
    private int apply_to;
    /**
     * apply_time_start and apply_time_end are passed unchanged to AppUtils.formatDateRange to
     * build the row's date text.
     */
    private long apply_time_start;
    private long apply_time_end;
    private String min_price;
    private int coupon_owner;
    private int coupon_type;
    private String coupon_id;
    private String desc;
    private String title;
    /**
     * Kept as a String, which MyCouponAdapter shows exactly as received. No numeric parsing
     * happens in this class.
     */
    private String coupon_price;
    /**
     * Image reference that MyCouponAdapter loads as the row background.
     */
    private String coupon_img;
    private long userId;
    private String username;
    private String avatar;
    private boolean isShowDesc;
    private String coupon_note;
    private int isReceive;
    private int issue_by;
    private long issue_time_start;
    private long issue_time_end;
    private int qty_pre;
    private int qty_receive_count;
    private int receive_status;

    /**
     * Builds an empty coupon with every field at its Java default.
     */
    public CouponInInfoVo() {
        super();
    }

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

    public String getAvatar() {
        return avatar;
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

    public String getCoupon_price() {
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

    public int getIsReceive() {
        return isReceive;
    }

    public int getIssue_by() {
        return issue_by;
    }

    public long getIssue_time_end() {
        return issue_time_end;
    }

    public long getIssue_time_start() {
        return issue_time_start;
    }

    public String getMin_price() {
        return min_price;
    }

    public int getQty_pre() {
        return qty_pre;
    }

    public int getQty_receive_count() {
        return qty_receive_count;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isShowDesc() {
        return isShowDesc;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setCoupon_price(String coupon_price) {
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

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setIssue_by(int issue_by) {
        this.issue_by = issue_by;
    }

    public void setIssue_time_end(long issue_time_end) {
        this.issue_time_end = issue_time_end;
    }

    public void setIssue_time_start(long issue_time_start) {
        this.issue_time_start = issue_time_start;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setQty_pre(int qty_pre) {
        this.qty_pre = qty_pre;
    }

    public void setQty_receive_count(int qty_receive_count) {
        this.qty_receive_count = qty_receive_count;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public void setShowDesc(boolean showDesc) {
        isShowDesc = showDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The mapper's getCouponLayout chooses the layout id. This model only passes itself in.
     */
    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return  itemLayoutMapper.getCouponLayout(this);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes nineteen fields. apply_time_end comes after issue_by rather than next to
        // apply_time_start, and the constructor follows that same order. Fields not written here
        // (apply_object_id, coupon_img, userId, username, avatar, isShowDesc, coupon_note and
        // isReceive) come back as null, 0 or false in a copy read from a parcel.
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeLong(uid);
        dest.writeString(coupon_id);
        dest.writeString(title);
        dest.writeInt(coupon_owner);
        dest.writeInt(coupon_type);
        dest.writeString(coupon_price);
        dest.writeString(min_price);
        dest.writeInt(apply_to);
        dest.writeLong(apply_time_start);
        dest.writeLong(issue_time_start);
        dest.writeLong(issue_time_end);
        dest.writeInt(issue_by);
        dest.writeLong(apply_time_end);
        dest.writeString(desc);
        dest.writeInt(qty_receive_count);
        dest.writeInt(qty_pre);
        dest.writeInt(receive_status);

    }
    /**
     * Android looks up this static field by the name CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<CouponInInfoVo> CREATOR = new Parcelable.Creator<CouponInInfoVo>() {

        @Override
        public CouponInInfoVo createFromParcel(Parcel source) {

            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new CouponInInfoVo(source);
        }

        @Override
        public CouponInInfoVo[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as the Parcelable contract
            // expects.
            return new CouponInInfoVo[size];
        }
    };
    /**
     * Reads each value in the same sequence as writeToParcel. A new field must be added at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected CouponInInfoVo(Parcel source) {

        id = source.readString();
        status = source.readInt();
        uid = source.readLong();
        coupon_id = source.readString();
        title = source.readString();
        coupon_owner = source.readInt();
        coupon_type = source.readInt();
        coupon_price = source.readString();
        min_price = source.readString();
        apply_to = source.readInt();
        apply_time_start = source.readLong();
        issue_time_start = source.readLong();
        issue_time_end = source.readLong();
        issue_by = source.readInt();
        apply_time_end = source.readLong();
        desc = source.readString();
        qty_receive_count = source.readInt();
        qty_pre = source.readInt();
        receive_status = source.readInt();
    }
}
