/*
 * Carries one refund record as a mutable bean: status codes and labels, amounts, reasons, evidence
 * images, notices, the goods being refunded, a return address and express info. Three static
 * nested beans hold the nested parts, and the outer object reaches them only through the express,
 * return_address and goods fields, which stay null until their setters run. Every accessor is a
 * plain read or write of one field, with no validation, conversion or copying, so callers get back
 * exactly the references they stored. Primitive fields read 0 until set, except is_proprietary,
 * which starts at -1.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class NewRefundDetailModel extends BaseModel2{

    /**
     * status and last_status are separate plain ints. Setting one never changes the other.
     */
    private int status;

    private int last_status;
    /**
     * status_label and status_description are stored text beside the numeric status. Nothing here
     * derives them from status, so they can disagree if only one side is set.
     */
    private String status_label;
    private String status_description;
    /**
     * is_old is a String here, while OrderListModel.OrdersBean keeps a field of the same name as
     * an int. Values can't move between the two without a conversion.
     */
    private String is_old;
    //退款商品数
    private int goodsrefundcount;
    /**
     * isMoreGoods uses camelCase while its neighbours use underscores. Its accessors are
     * getIsMoreGoods and setIsMoreGoods.
     */
    private int isMoreGoods;
    private int seller_uid;
    private String main_order_number;
    private String countdown_info;
    /**
     * order_id is a long while buyer_id and seller_uid are ints. An id above 2147483647 fits in
     * order_id but not in the user id fields.
     */
    private long order_id;
    private int buyer_id;
    private String description;
    /**
     * amount is kept as text while coupon_fee is an int. Any arithmetic across the two needs
     * amount parsed first.
     */
    private String amount;
    private String reject_reason;
    private int coupon_fee;
    private String arbitrate_decision;
    private String serial_number;
    private String created_at;
    private String reason;
    private String phone;
    private int type;
    private String express_id;
    private ExpressBean express;
    private ReturnAddressBean return_address;
    private int vip_goods_count;
    /**
     * images, notices and goods stay null until their setters run. The getters return the stored
     * list itself, so adding to or clearing a returned list changes this model.
     */
    private List<String> images;
    private List<String> notices;
    private List<GoodsBean> goods;

    /**
     * Starting at -1 lets a reader tell "never set" apart from a set value of 0, because only
     * setIs_proprietary replaces it. An instance whose setter was never called returns -1 from
     * getIs_proprietary.
     */
    private int is_proprietary = -1;

    public String getAmount() {
        return amount;
    }

    public String getArbitrate_decision() {
        return arbitrate_decision;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public String getCountdown_info() {
        return countdown_info;
    }

    public int getCoupon_fee() {
        return coupon_fee;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public String getExpress_id() {
        return express_id;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getGoodsrefundcount() {
        return goodsrefundcount;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsMoreGoods() {
        return isMoreGoods;
    }

    public String getIs_old() {
        return is_old;
    }

    /**
     * Returns -1 when setIs_proprietary was never called, not the 0 that the other int getters
     * give for an unset field.
     */
    public int getIs_proprietary() {
        return is_proprietary;
    }

    public int getLast_status() {
        return last_status;
    }

    public String getMain_order_number() {
        return main_order_number;
    }

    public List<String> getNotices() {
        return notices;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReason() {
        return reason;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    /**
     * Returns null unless setReturn_address was called, so callers reading its city or detail need
     * to check for that first.
     */
    public ReturnAddressBean getReturn_address() {
        return return_address;
    }

    public int getSeller_uid() {
        return seller_uid;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_description() {
        return status_description;
    }

    public String getStatus_label() {
        return status_label;
    }

    public int getType() {
        return type;
    }

    public int getVip_goods_count() {
        return vip_goods_count;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArbitrate_decision(String arbitrate_decision) {
        this.arbitrate_decision = arbitrate_decision;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public void setCountdown_info(String countdown_info) {
        this.countdown_info = countdown_info;
    }

    public void setCoupon_fee(int coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public void setExpress_id(String express_id) {
        this.express_id = express_id;
    }

    /**
     * Stores the caller's list by reference. Later changes the caller makes to that list show
     * through getGoods.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsrefundcount(int goodsrefundcount) {
        this.goodsrefundcount = goodsrefundcount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsMoreGoods(int isMoreGoods) {
        this.isMoreGoods = isMoreGoods;
    }

    public void setIs_old(String is_old) {
        this.is_old = is_old;
    }

    /**
     * Any int is accepted, including -1. Passing -1 puts the field back to its initial value.
     */
    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public void setLast_status(int last_status) {
        this.last_status = last_status;
    }

    public void setMain_order_number(String main_order_number) {
        this.main_order_number = main_order_number;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public void setReturn_address(ReturnAddressBean return_address) {
        this.return_address = return_address;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip_goods_count(int vip_goods_count) {
        this.vip_goods_count = vip_goods_count;
    }

    /**
     * Pairs an info text with a time text, both stored as raw strings. Nothing here parses time,
     * so sorting or comparing entries by it needs parsing elsewhere.
     */
    public static class ExpressBean extends BaseModel2 {

        private String info;
        private String time;

        public void setInfo(String info) {
            this.info = info;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Holds one return address as separate parts, plus a postal code and an int id. Nothing joins
     * the parts, so a caller showing a single line must concatenate province, city, county and
     * detail itself.
     */
    public static class ReturnAddressBean extends BaseModel2 {

        private int id;
        private String name;
        /**
         * telphone keeps this spelling in its accessor names too: getTelphone and setTelphone.
         */
        private String telphone;
        private String province;
        private String city;
        private String county;
        private String detail;
        private String postal_code;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getDetail() {
            return detail;
        }

        public String getPostal_code() {
            return postal_code;
        }
    }

    /**
     * Describes one line of goods in the refund: ids, title, images, price, quantity and status
     * codes. Its object_id and order_id each have two setters, one taking int and one taking long,
     * and both write the same long field.
     */
    public static class GoodsBean extends BaseModel2 {

        private long object_id;
        private String goods_type_desc;
        private String image;
        /**
         * total_fee is an int while price is a String, so checking quantity times price against
         * total_fee needs price parsed first.
         */
        private int total_fee;
        private String price;
        private String order_number;
        private String union_order_number;
        private int is_quanyi;
        private long order_id;
        private int type;
        private int counts;
        private String cover_fang;
        private int process_status;
        private String object_title;
        /**
         * tag, type and process_status are plain ints stored as given. No range is checked here.
         */
        private int tag;

        public int getCounts() {
            return counts;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public String getGoods_type_desc() {
            return goods_type_desc;
        }

        public String getImage() {
            return image;
        }

        public int getIs_quanyi() {
            return is_quanyi;
        }

        public long getObject_id() {
            return object_id;
        }

        public String getObject_title() {
            return object_title;
        }

        public long getOrder_id() {
            return order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getPrice() {
            return price;
        }

        public int getProcess_status() {
            return process_status;
        }

        public int getTag() {
            return tag;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public int getType() {
            return type;
        }

        public String getUnion_order_number() {
            return union_order_number;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public void setGoods_type_desc(String goods_type_desc) {
            this.goods_type_desc = goods_type_desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_quanyi(int is_quanyi) {
            this.is_quanyi = is_quanyi;
        }

        /**
         * An int argument binds to this overload and is widened into the long field. For example,
         * setObject_id(7) leaves getObject_id() returning 7L.
         */
        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        /**
         * A long argument binds here. This includes values beyond the int range, such as
         * 3000000000L, which the int overload cannot take.
         */
        public void setObject_id(long object_id) {
            this.object_id = object_id;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        /**
         * Follows the same overload pattern as object_id. setOrder_id(12) with an int literal
         * picks this method, and getOrder_id() then returns 12L.
         */
        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        /**
         * Takes a long directly, so an order id read from the outer model's getOrder_id can be
         * passed in without a cast.
         */
        public void setOrder_id(long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProcess_status(int process_status) {
            this.process_status = process_status;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Like every setter here, it just overwrites the field, so a null argument clears
         * union_order_number.
         */
        public void setUnion_order_number(String union_order_number) {
            this.union_order_number = union_order_number;
        }
    }
}
