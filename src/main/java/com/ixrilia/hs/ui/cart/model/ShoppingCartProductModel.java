/*
 * Holds one cart line and moves it between components as a Parcelable: identifiers, display
 * strings, quantities, integer prices, promotion limits and two boolean flags. writeToParcel
 * flattens the 29 fields in declaration order, and the protected Parcel constructor reads them
 * back in that same order. Any field that is added, removed or retyped must therefore change both
 * methods at the same position. A second setRequire_duty overload accepts text and converts it to
 * the int field.
 */
package com.ixrilia.hs.ui.cart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** One product (model/sku) in the shopping cart or in an order being committed. */
public class ShoppingCartProductModel extends BaseModel2 implements Parcelable {

    /**
     * The three long identifiers id, item_id and model_id are kept apart; none is derived from
     * another here.
     */
    private long id;
    private long item_id;
    private String item_name;
    private long model_id;
    private String model_desc;
    private String image;
    private String cover_fang;
    /**
     * numbers and remain are independent ints. Nothing here keeps numbers at or below remain, so
     * any such check belongs to the caller.
     */
    private int numbers;
    private int remain;
    /**
     * Prices and postage are stored as whole ints, and this class does no arithmetic on them.
     * Totals must be computed by the caller: price 1999 with numbers 2 gives 3998 in the same
     * unit, and an int product overflows past 2147483647.
     */
    private int price;
    private int postage;
    private int quanyi_price;
    /**
     * is_quanyi, require_duty and is_baoguan are plain ints, not booleans, so values other than 0
     * and 1 are kept as they are.
     */
    private int is_quanyi;
    private int require_duty;
    private int is_baoguan;
    private int status;
    private int special_offer_price;
    /**
     * The only boxed field, so it may be null. It is written with writeValue and read with
     * readValue so that null survives the round trip. special_offer_end is a primitive that
     * defaults to 0.
     */
    private Long special_offer_start;
    private long special_offer_end;
    private int specialOfferLimit;
    /**
     * Each Restriction and Already pair is stored as given; this class never compares a count with
     * its limit.
     */
    private int postsRestrictionNumber;
    private int postsAlreadyNumber;
    private int goodsRestrictionNumber;
    private int goodsAlreadyNumber;
    private long promotionId;
    /**
     * May be null. writeStringList and createStringArrayList carry a null list across the parcel
     * as null.
     */
    private List<String> labels;
    private String remark;
    /**
     * checked and alpha are parcelled too, as single bytes, so their values survive being passed
     * in an Intent along with the other fields.
     */
    private boolean checked;
    private boolean alpha;

    /**
     * Explicit because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public ShoppingCartProductModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public long getModel_id() {
        return model_id;
    }

    public void setModel_id(long model_id) {
        this.model_id = model_id;
    }

    public String getModel_desc() {
        return model_desc;
    }

    public void setModel_desc(String model_desc) {
        this.model_desc = model_desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCover_fang() {
        return cover_fang;
    }

    public void setCover_fang(String cover_fang) {
        this.cover_fang = cover_fang;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getQuanyi_price() {
        return quanyi_price;
    }

    public void setQuanyi_price(int quanyi_price) {
        this.quanyi_price = quanyi_price;
    }

    public int getIs_quanyi() {
        return is_quanyi;
    }

    public void setIs_quanyi(int is_quanyi) {
        this.is_quanyi = is_quanyi;
    }

    public int getRequire_duty() {
        return require_duty;
    }

    public void setRequire_duty(int require_duty) {
        this.require_duty = require_duty;
    }

    public int getIs_baoguan() {
        return is_baoguan;
    }

    public void setIs_baoguan(int is_baoguan) {
        this.is_baoguan = is_baoguan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpecial_offer_price() {
        return special_offer_price;
    }

    public void setSpecial_offer_price(int special_offer_price) {
        this.special_offer_price = special_offer_price;
    }

    /**
     * Returns a Long that may be null. Assigning it straight to a long unboxes it and throws
     * NullPointerException when the value is null.
     */
    public Long getSpecial_offer_start() {
        return special_offer_start;
    }

    public void setSpecial_offer_start(Long special_offer_start) {
        this.special_offer_start = special_offer_start;
    }

    public long getSpecial_offer_end() {
        return special_offer_end;
    }

    public void setSpecial_offer_end(long special_offer_end) {
        this.special_offer_end = special_offer_end;
    }

    public int getSpecialOfferLimit() {
        return specialOfferLimit;
    }

    public void setSpecialOfferLimit(int specialOfferLimit) {
        this.specialOfferLimit = specialOfferLimit;
    }

    public int getPostsRestrictionNumber() {
        return postsRestrictionNumber;
    }

    public void setPostsRestrictionNumber(int postsRestrictionNumber) {
        this.postsRestrictionNumber = postsRestrictionNumber;
    }

    public int getPostsAlreadyNumber() {
        return postsAlreadyNumber;
    }

    public void setPostsAlreadyNumber(int postsAlreadyNumber) {
        this.postsAlreadyNumber = postsAlreadyNumber;
    }

    public int getGoodsRestrictionNumber() {
        return goodsRestrictionNumber;
    }

    public void setGoodsRestrictionNumber(int goodsRestrictionNumber) {
        this.goodsRestrictionNumber = goodsRestrictionNumber;
    }

    public int getGoodsAlreadyNumber() {
        return goodsAlreadyNumber;
    }

    public void setGoodsAlreadyNumber(int goodsAlreadyNumber) {
        this.goodsAlreadyNumber = goodsAlreadyNumber;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAlpha() {
        return alpha;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    /**
     * Mirrors writeToParcel position by position. If postage were read before price, an item
     * written with price 100 and postage 10 would come back with price 10 and postage 100.
     */
    protected ShoppingCartProductModel(Parcel in) {
        this.id = in.readLong();
        this.item_id = in.readLong();
        this.item_name = in.readString();
        this.model_id = in.readLong();
        this.model_desc = in.readString();
        this.image = in.readString();
        this.cover_fang = in.readString();
        this.numbers = in.readInt();
        this.remain = in.readInt();
        this.price = in.readInt();
        this.postage = in.readInt();
        this.quanyi_price = in.readInt();
        this.is_quanyi = in.readInt();
        this.require_duty = in.readInt();
        this.is_baoguan = in.readInt();
        this.status = in.readInt();
        this.special_offer_price = in.readInt();
        // readValue consumes the type tag that writeValue recorded and returns null when null was
        // written, so this line must stay paired with that call rather than with readLong.
        this.special_offer_start = (Long) in.readValue(Long.class.getClassLoader());
        this.special_offer_end = in.readLong();
        this.specialOfferLimit = in.readInt();
        this.postsRestrictionNumber = in.readInt();
        this.postsAlreadyNumber = in.readInt();
        this.goodsRestrictionNumber = in.readInt();
        this.goodsAlreadyNumber = in.readInt();
        this.promotionId = in.readLong();
        this.labels = in.createStringArrayList();
        this.remark = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.checked = in.readByte() != 0;
        this.alpha = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.item_id);
        dest.writeString(this.item_name);
        dest.writeLong(this.model_id);
        dest.writeString(this.model_desc);
        dest.writeString(this.image);
        dest.writeString(this.cover_fang);
        dest.writeInt(this.numbers);
        dest.writeInt(this.remain);
        dest.writeInt(this.price);
        dest.writeInt(this.postage);
        dest.writeInt(this.quanyi_price);
        dest.writeInt(this.is_quanyi);
        dest.writeInt(this.require_duty);
        dest.writeInt(this.is_baoguan);
        dest.writeInt(this.status);
        dest.writeInt(this.special_offer_price);
        dest.writeValue(this.special_offer_start);
        dest.writeLong(this.special_offer_end);
        dest.writeInt(this.specialOfferLimit);
        dest.writeInt(this.postsRestrictionNumber);
        dest.writeInt(this.postsAlreadyNumber);
        dest.writeInt(this.goodsRestrictionNumber);
        dest.writeInt(this.goodsAlreadyNumber);
        dest.writeLong(this.promotionId);
        dest.writeStringList(this.labels);
        dest.writeString(this.remark);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alpha ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcel looks up this static CREATOR to rebuild instances. The Parcelable contract requires
     * its name and its public static final modifiers.
     */
    public static final Creator<ShoppingCartProductModel> CREATOR = new Creator<ShoppingCartProductModel>() {
        @Override
        public ShoppingCartProductModel createFromParcel(Parcel source) {
            return new ShoppingCartProductModel(source);
        }

        @Override
        public ShoppingCartProductModel[] newArray(int size) {
            // Returns an array of the requested size, filled with nulls.
            return new ShoppingCartProductModel[size];
        }
    };

    /**
     * Product pages pass require_duty as text ("1" when the buyer must give ID for customs).
     */
    public void setRequire_duty(String require_duty) {
        // Null or empty text gives 0, "1" gives 1 and "-3" gives -3. Any other non-numeric text,
        // including padded text like " 1", makes Integer.parseInt throw NumberFormatException.
        this.require_duty = TextUtils.isEmpty(require_duty) ? 0 : Integer.parseInt(require_duty);
    }
}
