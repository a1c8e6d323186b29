/*
 * Represents one seller's group in the cart. It holds the seller's details, the
 * ShoppingCartProductModel items under that seller, coupon and promotion figures, and display
 * flags such as isChecked, showHeader and textSpannable. writeToParcel and the Parcel constructor
 * walk the same field order, and the promotion travels as fastjson text. The @JSONField names on
 * the promotion accessors bind promotionId and salePromotion to the JSON keys promotion_id and
 * sale_promotion. compareTo only reports whether two groups share a seller.
 */
package com.ixrilia.hs.ui.cart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductSalePromotionModel;

import java.util.List;

public class ShoppingCartStoreModel extends com.ixrilia.hs.base.BaseModel2 implements Parcelable, Comparable<ShoppingCartStoreModel> {

    private int seller_user_id;
    private String seller_name;
    private String seller_avatar;
    private String seller_phone;
    private int addressId;
    private boolean isChecked;
    private List<ShoppingCartProductModel> item;
    private long server_time;
    private boolean isInvalid;
    private boolean isFirstInvlid;
    private int postAge;
    private int couponcount;
    private String couponTitle;
    private long promotionId;
    private boolean isSatisfaction;// true 满减  false 打折
    private int discountPrice;// 活动优惠价
    private int minPrice;// 满多少元
    private ProductSalePromotionModel salePromotion;
    private boolean showHeader;
    /**
     * This is the only field that is never parcelled, so a copy rebuilt from a Parcel has it null.
     */
    private SpannableStringBuilder textSpannable;
    private int totalDiscountPrice;
    private int is_quanyi;
    private String quanyi_describe;

    public int getAddressId() {
        return addressId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getIs_quanyi() {
        return is_quanyi;
    }

    /**
     * Returns the list itself, so changes made to it, such as checking items, are seen by every
     * holder of this model.
     */
    public List<ShoppingCartProductModel> getItem() {
        return item;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getPostAge() {
        return postAge;
    }

    @JSONField(name = "promotion_id")
    public long getPromotionId() {
        return promotionId;
    }

    public String getQuanyi_describe() {
        return quanyi_describe;
    }

    /**
     * As with promotionId, the getter and setter both bind this property to the JSON key
     * sale_promotion.
     */
    @JSONField(name = "sale_promotion")
    public ProductSalePromotionModel getSalePromotion() {
        return salePromotion;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public int getSeller_user_id() {
        return seller_user_id;
    }

    public long getServer_time() {
        return server_time;
    }

    /**
     * Returns the stored builder itself, so edits made through it show up in this model.
     */
    public SpannableStringBuilder getTextSpannable() {
        return textSpannable;
    }

    public int getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFirstInvlid() {
        return isFirstInvlid;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public boolean isSatisfaction() {
        return isSatisfaction;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponcount(int couponcount) {
        this.couponcount = couponcount;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setFirstInvlid(boolean firstInvlid) {
        isFirstInvlid = firstInvlid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setIs_quanyi(int is_quanyi) {
        this.is_quanyi = is_quanyi;
    }

    public void setItem(List<ShoppingCartProductModel> item) {
        this.item = item;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setPostAge(int postAge) {
        this.postAge = postAge;
    }

    @JSONField(name = "promotion_id")
    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public void setQuanyi_describe(String quanyi_describe) {
        this.quanyi_describe = quanyi_describe;
    }

    @JSONField(name = "sale_promotion")
    public void setSalePromotion(ProductSalePromotionModel salePromotion) {
        this.salePromotion = salePromotion;
    }

    public void setSatisfaction(boolean satisfaction) {
        isSatisfaction = satisfaction;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setSeller_phone(String seller_phone) {
        this.seller_phone = seller_phone;
    }

    public void setSeller_user_id(int seller_user_id) {
        this.seller_user_id = seller_user_id;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setTextSpannable(SpannableStringBuilder textSpannable) {
        this.textSpannable = textSpannable;
    }

    public void setTotalDiscountPrice(int totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public ShoppingCartStoreModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here and the read order in the Parcel constructor must stay identical.
        // Note that item comes after minPrice, and that isFirstInvlid is written last even though
        // it is declared earlier.
        dest.writeInt(this.seller_user_id);
        dest.writeString(this.seller_name);
        dest.writeString(this.seller_avatar);
        dest.writeString(this.seller_phone);
        dest.writeInt(this.addressId);
        // Each boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.server_time);
        dest.writeByte(this.isInvalid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.postAge);
        dest.writeInt(this.couponcount);
        dest.writeLong(this.promotionId);
        dest.writeByte(this.isSatisfaction ? (byte) 1 : (byte) 0);
        dest.writeInt(this.discountPrice);
        dest.writeInt(this.minPrice);
        // Product items are written as a typed list, each element through
        // ShoppingCartProductModel's own writeToParcel. A null item list reads back as null.
        dest.writeTypedList(this.item);
        // The promotion is not Parcelable, so it travels as its JSON text. A null salePromotion
        // is written as "null" and therefore comes back as null.
        dest.writeString(com.alibaba.fastjson.JSON.toJSONString(this.salePromotion));
        dest.writeInt(this.totalDiscountPrice);
        dest.writeString(this.couponTitle);
        dest.writeByte(this.showHeader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_quanyi);
        dest.writeString(this.quanyi_describe);
        dest.writeByte(this.isFirstInvlid ? (byte) 1 : (byte) 0);
    }

    /**
     * Every value is read in the order it was written. If the orders diverge, later fields
     * silently receive the wrong values.
     */
    protected ShoppingCartStoreModel(Parcel in) {
        this.seller_user_id = in.readInt();
        this.seller_name = in.readString();
        this.seller_avatar = in.readString();
        this.seller_phone = in.readString();
        this.addressId = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.server_time = in.readLong();
        this.isInvalid = in.readByte() != 0;
        this.postAge = in.readInt();
        this.couponcount = in.readInt();
        this.promotionId = in.readLong();
        this.isSatisfaction = in.readByte() != 0;
        this.discountPrice = in.readInt();
        this.minPrice = in.readInt();
        // Uses ShoppingCartProductModel.CREATOR to rebuild each product item, matching the
        // writeTypedList call in writeToParcel.
        this.item = in.createTypedArrayList(ShoppingCartProductModel.CREATOR);
        // The promotion is read back from the JSON text that writeToParcel stored.
        this.salePromotion = com.alibaba.fastjson.JSON.parseObject(in.readString(), ProductSalePromotionModel.class);
        this.totalDiscountPrice = in.readInt();
        this.couponTitle = in.readString();
        this.showHeader = in.readByte() != 0;
        this.is_quanyi = in.readInt();
        this.quanyi_describe = in.readString();
        this.isFirstInvlid = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ShoppingCartModel's Parcel constructor uses this creator to rebuild its cart list.
     */
    public static final Parcelable.Creator<ShoppingCartStoreModel> CREATOR = new Parcelable.Creator<ShoppingCartStoreModel>() {
        @Override
        public ShoppingCartStoreModel createFromParcel(Parcel source) {
            return new ShoppingCartStoreModel(source);
        }

        @Override
        public ShoppingCartStoreModel[] newArray(int size) {
            return new ShoppingCartStoreModel[size];
        }
    };

    /**
     * Only seller_user_id is compared, and no other field takes part. Two groups for the same
     * seller give 0, and different sellers give 1 whichever side has the larger id. So the result
     * tells whether the sellers match, not which group comes first.
     */
    @Override
    public int compareTo(@NonNull ShoppingCartStoreModel shoppingCartStoreModel) {
        if (this.seller_user_id == shoppingCartStoreModel.seller_user_id) {
            return 0;
        } else {
            return 1;
        }
    }
}
