/*
 * Holds one order's detail record in memory, with nested types for each goods line (GoodsBean) and
 * the customer (CustomerInfoBean), plus a ViewLogisticsModel for the express data. Fields are
 * filled either through the setters or from a JSON mapping, with one explicit key rename through
 * fastjson's JSONField. All three classes here implement Android's Parcelable: writeToParcel
 * flattens the fields in a fixed sequence and the protected Parcel constructor reads them back in
 * exactly that sequence. The outer writer delegates to the nested types, so a single call carries
 * the whole object graph across components.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

import java.util.List;

/**
 * The class is a mutable bean with no validation, so every field holds whatever the last setter or
 * parser stored. Java defaults apply until then: 0 for numbers, false for the boolean and null for
 * strings, the list and nested objects, except is_proprietary below.
 */
public class OrderDetailModel extends BaseModel2 implements Parcelable {

    /**
     * Written with writeLong and read with readLong, so the full 64-bit id survives a parcel round
     * trip. Switching either side to an int call would shift every value read after it.
     */
    private long id;

    private String order_number;
    private String create_time;
    private int total_fee;
    private int total_counts;
    private int object_owner_uid;
    private String avatar;
    private String user_nicename;
    private CustomerInfoBean customer_info;
    private String attach;
    private int postage;
    private String keywords;
    /**
     * Must itself be Parcelable, because writeParcelable below takes it. When it is null, a null
     * marker is written and readParcelable restores null.
     */
    private ViewLogisticsModel express;
    /**
     * Each element is written through GoodsBean.writeToParcel, so a goods line is only as complete
     * after a round trip as that method makes it.
     */
    private List<GoodsBean> goods;
    private long payment_count_down;
    private long receiving_count_down;
    private String seller_remark;
    private String seller_phone;
    private String complete_time;
    private String pay_time;
    private int status;
    private int order_status;
    private int process_status;
    private int refund_status;
    private int originGoodsSize;
    private String isAllRefunds;
    private String deliver_time;
    private String payment_count_name;
    private String receiving_count_name;
    private int goodsrefundcount;
    private boolean isContainerPreSale;
    private int coupon_fee;
    private String coupon_id;
    private int coupon_owner;
    private int settlement_fee;
    private int manjian_fee;
    /**
     * Starts at -1 rather than the int default of 0, so a model whose value was never set can be
     * told apart from one set to 0. The parcel code writes and reads this value as an ordinary
     * int, so the -1 also survives a round trip.
     */
    private int is_proprietary = -1;
    private String order_status_desc;
    /**
     * Binds the JSON key is_baoguan to this field, whose Java name differs from the key. The
     * parcel code below ignores the annotation and moves the value as a plain int in last
     * position.
     */
    @JSONField(name = "is_baoguan")
    private int isBaoguan;

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getIsAllRefunds() {
        return isAllRefunds;
    }

    public void setIsAllRefunds(String isAllRefunds) {
        this.isAllRefunds = isAllRefunds;
    }

    public int getOriginGoodsSize() {
        return originGoodsSize;
    }

    public void setOriginGoodsSize(int originGoodsSize) {
        this.originGoodsSize = originGoodsSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public CustomerInfoBean getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfoBean customer_info) {
        this.customer_info = customer_info;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    public int getObject_owner_uid() {
        return object_owner_uid;
    }

    public void setObject_owner_uid(int object_owner_uid) {
        this.object_owner_uid = object_owner_uid;
    }

    /**
     * The accessor pair follows bean naming for a property called containerPreSale, not the field
     * name isContainerPreSale, so tools that work through accessors see the shorter name.
     */
    public boolean isContainerPreSale() {
        return isContainerPreSale;
    }

    public void setContainerPreSale(boolean containerPreSale) {
        isContainerPreSale = containerPreSale;
    }

    public String getPayment_count_name() {
        return payment_count_name;
    }

    public void setPayment_count_name(String payment_count_name) {
        this.payment_count_name = payment_count_name;
    }

    public String getReceiving_count_name() {
        return receiving_count_name;
    }

    public void setReceiving_count_name(String receiving_count_name) {
        this.receiving_count_name = receiving_count_name;
    }

    public int getGoodsrefundcount() {
        return goodsrefundcount;
    }

    public void setGoodsrefundcount(int goodsrefundcount) {
        this.goodsrefundcount = goodsrefundcount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }


    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    public ViewLogisticsModel getExpress() {
        return express;
    }

    public void setExpress(ViewLogisticsModel express) {
        this.express = express;
    }

    /**
     * Returns the held list reference itself, not a copy, so a caller that adds or removes items
     * changes this model directly. After unparceling, the list is always a new ArrayList built by
     * createTypedArrayList, or null if null was written.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public long getPayment_count_down() {
        return payment_count_down;
    }

    public void setPayment_count_down(long payment_count_down) {
        this.payment_count_down = payment_count_down;
    }

    public long getReceiving_count_down() {
        return receiving_count_down;
    }

    public void setReceiving_count_down(long receiving_count_down) {
        this.receiving_count_down = receiving_count_down;
    }

    public String getSeller_remark() {
        return seller_remark;
    }

    public void setSeller_remark(String seller_remark) {
        this.seller_remark = seller_remark;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public void setSeller_phone(String seller_phone) {
        this.seller_phone = seller_phone;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(int coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCoupon_owner() {
        return coupon_owner;
    }

    public void setCoupon_owner(int coupon_owner) {
        this.coupon_owner = coupon_owner;
    }

    public int getSettlement_fee() {
        return settlement_fee;
    }

    public void setSettlement_fee(int settlement_fee) {
        this.settlement_fee = settlement_fee;
    }

    public int getManjian_fee() {
        return manjian_fee;
    }

    public void setManjian_fee(int manjian_fee) {
        this.manjian_fee = manjian_fee;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public int getIs_proprietary() {
        return is_proprietary;
    }

    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public String getOrder_status_desc() {

        return order_status_desc;

    }


    public void setOrder_status_desc(String order_status_desc) {

        this.order_status_desc = order_status_desc;

    }

    public int getIsBaoguan() {
        return isBaoguan;
    }

    public void setIsBaoguan(int isBaoguan) {
        this.isBaoguan = isBaoguan;
    }

    /**
     * One goods line within the order, with its own order number, status values and refund and
     * quanyi fields. Parcelable on its own, so it can be passed alone or inside the outer model's
     * typed list.
     */
    public static class GoodsBean extends BaseModel2 implements Parcelable {

        /**
         * Declared first but parceled as a single byte after estimated_delivery_date. Only the
         * matching write and read order matters, not the order of declaration.
         */
        private boolean isChecked;
        private long id;
        private long object_id;
        private String object_title;
        private String goods_type_desc;
        private int price;
        private int counts;
        private int process_status;
        private int tag;

        private String order_number;

        /**
         * These accessors come before the field they use. Java allows this, and neither JSON
         * mapping nor parceling depends on the order in the source.
         */
        public String getUnion_order_number() {
            return union_order_number;
        }

        public void setUnion_order_number(String union_order_number) {
            this.union_order_number = union_order_number;
        }

        private String union_order_number;

        private int type;
        private int total_fee;
        private String image;

        private String keywords;

        private String estimated_delivery_date;
        private int order_status;
        private int refund_status;
        private long refund_id;
        private int is_refund_status;
        private int old_refund;
        private int is_quanyi;
        private int quanyi_price;
        private long quanyi_order_id;
        private String cover_fang;

        /**
         * The only other constructor needs a Parcel, so code that builds an item empty and fills
         * it through setters relies on this one.
         */
        public GoodsBean() {

        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getObject_id() {
            return object_id;
        }

        public void setObject_id(long object_id) {
            this.object_id = object_id;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getEstimated_delivery_date() {
            return estimated_delivery_date;
        }

        public void setEstimated_delivery_date(String estimated_delivery_date) {
            this.estimated_delivery_date = estimated_delivery_date;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public int getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public int getProcess_status() {
            return process_status;
        }

        public void setProcess_status(int process_status) {
            this.process_status = process_status;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }


        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public long getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(long refund_id) {
            this.refund_id = refund_id;
        }

        public int getIs_refund_status() {
            return is_refund_status;
        }

        public void setIs_refund_status(int is_refund_status) {
            this.is_refund_status = is_refund_status;
        }

        public int getOld_refund() {
            return old_refund;
        }

        public void setOld_refund(int old_refund) {
            this.old_refund = old_refund;
        }

        public int getIs_quanyi() {
            return is_quanyi;
        }

        public void setIs_quanyi(int is_quanyi) {
            this.is_quanyi = is_quanyi;
        }

        public int getQuanyi_price() {
            return quanyi_price;
        }

        public void setQuanyi_price(int quanyi_price) {
            this.quanyi_price = quanyi_price;
        }

        public long getQuanyi_order_id() {
            return quanyi_order_id;
        }

        public void setQuanyi_order_id(long quanyi_order_id) {
            this.quanyi_order_id = quanyi_order_id;
        }

        public String getGoods_type_desc() {
            return goods_type_desc;
        }

        public void setGoods_type_desc(String goods_type_desc) {
            this.goods_type_desc = goods_type_desc;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        /**
         * Returns 0 because none of the written values is a file descriptor, which is the only
         * content flag Parcelable defines.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.object_id);
            dest.writeString(this.object_title);
            dest.writeString(this.goods_type_desc);
            dest.writeInt(this.price);
            dest.writeInt(this.counts);
            dest.writeInt(this.process_status);
            dest.writeInt(this.tag);
            dest.writeString(this.order_number);
            dest.writeString(this.union_order_number);
            dest.writeInt(this.type);
            dest.writeInt(this.total_fee);
            dest.writeString(this.image);
            dest.writeString(this.keywords);
            dest.writeString(this.estimated_delivery_date);
            // Parcel writes a boolean as a byte here: 1 for true, 0 for false.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.order_status);
            dest.writeInt(this.refund_status);
            dest.writeLong(this.refund_id);
            dest.writeInt(this.is_refund_status);
            dest.writeInt(this.old_refund);
            dest.writeInt(this.is_quanyi);
            dest.writeInt(this.quanyi_price);
            dest.writeLong(this.quanyi_order_id);
            dest.writeString(this.cover_fang);
        }

        /**
         * Reads back in the exact sequence writeToParcel used. It is protected, so outside code
         * builds instances from a parcel through CREATOR.
         */
        protected GoodsBean(Parcel in) {
            this.id = in.readLong();
            this.object_id = in.readLong();
            this.object_title = in.readString();
            this.goods_type_desc = in.readString();
            this.price = in.readInt();
            this.counts = in.readInt();
            this.process_status = in.readInt();
            this.tag = in.readInt();
            this.order_number = in.readString();
            this.union_order_number = in.readString();
            this.type = in.readInt();
            this.total_fee = in.readInt();
            this.image = in.readString();
            this.keywords = in.readString();
            this.estimated_delivery_date = in.readString();
            // Any nonzero byte counts as true. A byte of 1 written above comes back as true and 0
            // comes back as false.
            this.isChecked = in.readByte() != 0;
            this.order_status = in.readInt();
            this.refund_status = in.readInt();
            this.refund_id = in.readLong();
            this.is_refund_status = in.readInt();
            this.old_refund = in.readInt();
            this.is_quanyi = in.readInt();
            this.quanyi_price = in.readInt();
            this.quanyi_order_id = in.readLong();
            this.cover_fang = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds a GoodsBean.
         * The outer constructor also passes it to createTypedArrayList to rebuild the goods list.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null. Parcel fills
                // them itself when it reads arrays.
                return new GoodsBean[size];
            }
        };
    }

    /**
     * Customer contact and address data for the order, all strings except the int user_id. The
     * outer model nests it with writeParcelable, so the class name is written with it and resolved
     * again on read.
     */
    public static class CustomerInfoBean extends BaseModel2 implements Parcelable {

        private int user_id;
        private String real_name;
        private String nick_name;
        private String telphone;
        private String provice;
        private String city;
        private String country;
        private String address;
        private String postal_code;
        private String avatar;


        /**
         * The public no-arg constructor allows the record to be built and filled through setters,
         * for instance by a JSON mapper, without a Parcel.
         */
        public CustomerInfoBean() {


        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.user_id);
            dest.writeString(this.real_name);
            dest.writeString(this.nick_name);
            dest.writeString(this.telphone);
            dest.writeString(this.provice);
            dest.writeString(this.city);
            dest.writeString(this.country);
            dest.writeString(this.address);
            dest.writeString(this.postal_code);
            dest.writeString(this.avatar);
        }

        /**
         * Mirrors writeToParcel one value at a time. Reordering a single line, such as swapping
         * city and country, would put each value in the other's field without any error.
         */
        protected CustomerInfoBean(Parcel in) {
            this.user_id = in.readInt();
            this.real_name = in.readString();
            this.nick_name = in.readString();
            this.telphone = in.readString();
            this.provice = in.readString();
            this.city = in.readString();
            this.country = in.readString();
            this.address = in.readString();
            this.postal_code = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Looked up by name when readParcelable in the outer constructor meets this class name in
         * the parcel.
         */
        public static final Creator<CustomerInfoBean> CREATOR = new Creator<CustomerInfoBean>() {
            @Override
            public CustomerInfoBean createFromParcel(Parcel source) {
                return new CustomerInfoBean(source);
            }

            @Override
            public CustomerInfoBean[] newArray(int size) {
                return new CustomerInfoBean[size];
            }
        };
    }


    /**
     * The no-arg constructor is the entry point for building an empty model and filling it through
     * setters or JSON. The Parcel constructor is only for restoring a parcel.
     */
    public OrderDetailModel() {
        super();
    }

    /**
     * Returns 0 because no file descriptors are written directly. Nested objects report their own
     * content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.order_number);
        dest.writeString(this.create_time);
        dest.writeInt(this.total_fee);
        dest.writeInt(this.total_counts);
        dest.writeInt(this.object_owner_uid);
        dest.writeString(this.avatar);
        dest.writeString(this.user_nicename);
        // Writes the concrete class name followed by the object's own fields, and passes flags on
        // to the nested writer. A null customer_info writes a null marker instead.
        dest.writeParcelable(this.customer_info, flags);
        dest.writeString(this.attach);
        dest.writeInt(this.postage);
        dest.writeString(this.keywords);
        dest.writeParcelable(this.express, flags);
        // Writes the element count first, then each item with a presence marker. A null list is
        // written as count -1 and an empty list as count 0, so the reader can tell the two apart.
        dest.writeTypedList(this.goods);
        dest.writeLong(this.payment_count_down);
        dest.writeLong(this.receiving_count_down);
        dest.writeString(this.seller_remark);
        dest.writeString(this.seller_phone);
        dest.writeString(this.complete_time);
        dest.writeString(this.pay_time);
        dest.writeInt(this.status);
        dest.writeInt(this.order_status);
        dest.writeInt(this.process_status);
        dest.writeInt(this.refund_status);
        dest.writeInt(this.originGoodsSize);
        dest.writeString(this.isAllRefunds);
        dest.writeString(this.deliver_time);
        dest.writeString(this.payment_count_name);
        dest.writeString(this.receiving_count_name);
        dest.writeInt(this.goodsrefundcount);
        // Stored as a single byte, 1 or 0, because the boolean is carried here with writeByte.
        dest.writeByte(this.isContainerPreSale ? (byte) 1 : (byte) 0);
        dest.writeInt(this.coupon_fee);
        dest.writeString(this.coupon_id);
        dest.writeInt(this.coupon_owner);
        dest.writeInt(this.settlement_fee);
        dest.writeInt(this.manjian_fee);
        dest.writeInt(this.is_proprietary);
        dest.writeString(this.order_status_desc);
        dest.writeInt(this.isBaoguan);
    }

    /**
     * Reads every entry in the order writeToParcel wrote it. Only the fields listed there are
     * restored, so anything not written keeps its Java default, and is_proprietary keeps its -1
     * initializer until the readInt below overwrites it.
     */
    protected OrderDetailModel(Parcel in) {
        this.id = in.readLong();
        this.order_number = in.readString();
        this.create_time = in.readString();
        this.total_fee = in.readInt();
        this.total_counts = in.readInt();
        this.object_owner_uid = in.readInt();
        this.avatar = in.readString();
        this.user_nicename = in.readString();
        // Uses this class's loader to resolve the class name stored by writeParcelable and then
        // calls that class's CREATOR. It returns null if a null marker was written.
        this.customer_info = in.readParcelable(CustomerInfoBean.class.getClassLoader());
        this.attach = in.readString();
        this.postage = in.readInt();
        this.keywords = in.readString();
        // Same mechanism as customer_info, with ViewLogisticsModel's loader resolving the stored
        // class name.
        this.express = in.readParcelable(ViewLogisticsModel.class.getClassLoader());
        // Reads the count written by writeTypedList. A count of -1 yields null, and otherwise
        // GoodsBean.CREATOR builds each present item. For example, a two-item list comes back as a
        // two-element ArrayList of new GoodsBean instances, not the original objects.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.payment_count_down = in.readLong();
        this.receiving_count_down = in.readLong();
        this.seller_remark = in.readString();
        this.seller_phone = in.readString();
        this.complete_time = in.readString();
        this.pay_time = in.readString();
        this.status = in.readInt();
        this.order_status = in.readInt();
        this.process_status = in.readInt();
        this.refund_status = in.readInt();
        this.originGoodsSize = in.readInt();
        this.isAllRefunds = in.readString();
        this.deliver_time = in.readString();
        this.payment_count_name = in.readString();
        this.receiving_count_name = in.readString();
        this.goodsrefundcount = in.readInt();
        // The reverse of the byte written for isContainerPreSale: any nonzero byte becomes true.
        this.isContainerPreSale = in.readByte() != 0;
        this.coupon_fee = in.readInt();
        this.coupon_id = in.readString();
        this.coupon_owner = in.readInt();
        this.settlement_fee = in.readInt();
        this.manjian_fee = in.readInt();
        // Overwrites the -1 initializer with the parceled value, so a model that still held -1
        // when written gets -1 back.
        this.is_proprietary = in.readInt();
        this.order_status_desc = in.readString();
        this.isBaoguan = in.readInt();
    }

    /**
     * Android locates this public static field by name whenever an OrderDetailModel is read from a
     * parcel, for example from Intent extras or a Bundle.
     */
    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are null. Parcel fills it when
            // reading arrays of this type.
            return new OrderDetailModel[size];
        }
    };
}
