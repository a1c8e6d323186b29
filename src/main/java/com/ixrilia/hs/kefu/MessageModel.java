/*
 * Holds the fields of a product card (seller, title, price text, cover, sku, count, sender avatar
 * and name) and of a payment callback (order number, total price, total counts), and moves them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor form one
 * pair: they must write and read the same fields in the same order and types, because a Parcel
 * carries no field names.
 */
package com.ixrilia.hs.kefu;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

public class MessageModel extends BaseModel2 implements Parcelable {

    private long sellerId;
    private int count;
    private String title;
    private String price;
    private String cover;
    private String sku;
    private long id;
    private String avatar;
    private String userName;

    //以下为支付消息回调
    private String orderNumber;
    /**
     * Both totals are ints, unlike price above, which is kept as a String.
     */
    private int totalPrice;
    private int totalCounts;

    /**
     * Leaves strings null and numbers 0 until the setters fill them.
     */
    public MessageModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPrice() {
        return price;
    }

    public long getSellerId() {
        return sellerId;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName =  userName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order that the constructor below reads back by position; a new field
        // must go into the same place in both, or every later read shifts. For example, swapping
        // count and totalPrice here alone would silently exchange their values, while swapping id
        // with a string would misread the bytes.
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeLong(this.id);
        dest.writeString(this.sku);
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeLong(this.sellerId);
        dest.writeInt(this.count);
        dest.writeInt(this.totalPrice);
        dest.writeString(this.orderNumber);
        dest.writeInt(this.totalCounts);
    }

    protected MessageModel(Parcel in) {
        this.cover = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.id = in.readLong();
        this.sku = in.readString();
        this.avatar = in.readString();
        this.userName = in.readString();
        this.sellerId = in.readLong();
        this.count = in.readInt();
        this.totalPrice = in.readInt();
        this.orderNumber = in.readString();
        this.totalCounts = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of the given size holding only nulls.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
