/*
 * Holds the data for one order item and a refund request as four nested groups: the item and
 * order, the refund, the contact and postal details, and a list of service phone numbers. Each
 * group is its own static nested class extending BaseModel2, and the outer model only keeps
 * references to them through plain getters and setters. Nothing here computes, checks or converts
 * a value. A reader fills the object through the setters and then goes down from the outer getters
 * to the nested ones.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old.refund;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class OrderRefundDetailModel extends BaseModel2 {

    /**
     * The four group references start as null and stay null until their setter runs, so callers of
     * the getters below must handle a null group when the source lacked it.
     */
    private ItemInfoBean item_info;
    private RefundInfoBean refund_info;
    private CustomerInfoBean customer_info;
    private OtherInfoBean other_info;

    /**
     * Getter and setter names keep the fields' underscores, so under JavaBean naming the
     * properties are customer_info, item_info, other_info and refund_info, spelled exactly like
     * the fields.
     */
    public CustomerInfoBean getCustomer_info() {
        return customer_info;
    }

    public ItemInfoBean getItem_info() {
        return item_info;
    }

    public OtherInfoBean getOther_info() {
        return other_info;
    }

    public RefundInfoBean getRefund_info() {
        return refund_info;
    }

    public void setCustomer_info(CustomerInfoBean customer_info) {
        this.customer_info = customer_info;
    }

    public void setItem_info(ItemInfoBean item_info) {
        this.item_info = item_info;
    }

    public void setOther_info(OtherInfoBean other_info) {
        this.other_info = other_info;
    }

    public void setRefund_info(RefundInfoBean refund_info) {
        this.refund_info = refund_info;
    }

    /**
     * Item and order fields. An unset int reads as 0 and an unset String as null, so a price or
     * count of 0 looks the same as one that was never supplied.
     */
    public static class ItemInfoBean extends BaseModel2{

        private String pic;
        private String name;
        /**
         * price, total_fee and postage are whole ints with no fractional part, and this class does
         * no scaling or formatting. total_fee is stored as given rather than computed: a price of
         * 100 with a count of 2 does not make total_fee 200 here, it keeps whatever value was set.
         */
        private int price;
        private String order_id;
        private int count;
        private String order_time;
        private int total_fee;
        private int postage;
        /**
         * Kept as an int, so this id can hold at most 2147483647, while order_id is a String and
         * is passed around in a different form.
         */
        private int object_owner_uid;
        private String goods_type_desc;

        public int getCount() {
            return count;
        }

        public String getGoods_type_desc() {
            return goods_type_desc;
        }

        public String getName() {
            return name;
        }

        public int getObject_owner_uid() {
            return object_owner_uid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getPic() {
            return pic;
        }

        public int getPostage() {
            return postage;
        }

        public int getPrice() {
            return price;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGoods_type_desc(String goods_type_desc) {
            this.goods_type_desc = goods_type_desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObject_owner_uid(int object_owner_uid) {
            this.object_owner_uid = object_owner_uid;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }
    }

    /**
     * Refund request fields. The three time fields and the postage order number are raw strings,
     * with no parsing into dates or numbers.
     */
    public static class RefundInfoBean extends BaseModel2{

        private String refund_create_time;
        private String reject_reson;
        private String postage_order_number;
        private String seller_process_time;
        private String heishi_process_time;
        /**
         * refund_amount is a whole int like the item's amounts and is not checked against
         * total_fee or price.
         */
        private int refund_amount;
        /**
         * status is a bare int with no constants or range checks here, so its meaning lies with
         * the code that reads it. An unset value reads as 0, the same as order_type.
         */
        private int status;
        private String refund_desc;
        private String refund_reason;
        /**
         * refund_id is an int, whereas the item's order_id is a String.
         */
        private int refund_id;
        private int order_type;

        public String getHeishi_process_time() {
            return heishi_process_time;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getPostage_order_number() {
            return postage_order_number;
        }

        public int getRefund_amount() {
            return refund_amount;
        }

        public String getRefund_create_time() {
            return refund_create_time;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public int getRefund_id() {
            return refund_id;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getReject_reson() {
            return reject_reson;
        }

        public String getSeller_process_time() {
            return seller_process_time;
        }

        public int getStatus() {
            return status;
        }

        public void setHeishi_process_time(String heishi_process_time) {
            this.heishi_process_time = heishi_process_time;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setPostage_order_number(String postage_order_number) {
            this.postage_order_number = postage_order_number;
        }

        public void setRefund_amount(int refund_amount) {
            this.refund_amount = refund_amount;
        }

        public void setRefund_create_time(String refund_create_time) {
            this.refund_create_time = refund_create_time;
        }

        public void setRefund_desc(String refund_desc) {
            this.refund_desc = refund_desc;
        }

        public void setRefund_id(int refund_id) {
            this.refund_id = refund_id;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public void setReject_reson(String reject_reson) {
            this.reject_reson = reject_reson;
        }

        public void setSeller_process_time(String seller_process_time) {
            this.seller_process_time = seller_process_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Contact and postal fields. Each address part is a separate string, and nothing here joins
     * them into one address or checks that they are present.
     */
    public static class CustomerInfoBean extends BaseModel2{

        private String real_name;
        private String nick_name;
        private String provice;
        private String city;
        private String postal_code;
        private String address;
        private String country;
        /**
         * user_id reads as 0 when it was never set.
         */
        private int user_id;
        private String telphone;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getProvice() {
            return provice;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getTelphone() {
            return telphone;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Holds only the service_phone list, which can hold any number of strings, including none.
     */
    public static class OtherInfoBean extends BaseModel2{

        private List<String> service_phone;
        public List<String> getService_phone() {
            return service_phone;
        }

        /**
         * The setter stores the list reference it receives without copying it, so later changes to
         * that list show through getService_phone. A list that was never set reads as null.
         */
        public void setService_phone(List<String> service_phone) {
            this.service_phone = service_phone;
        }
    }
}
