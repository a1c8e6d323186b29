/*
 * Models one page of an order list as a list of order numbers, a list of orders and a total page
 * count. Each order is an OrdersBean that holds one sub order's ids, amounts, status codes, buyer
 * and shipping fields, plus its own nested list of GoodsBean items. The three levels connect only
 * through the orders and goods list fields, which stay null until set. Every member is a plain
 * field read or write, with no checks and no copies.
 */
package com.ixrilia.hs.ui.order.common;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class OrderListModel extends BaseModel2 {
    /**
     * order_numbers and orders are separate lists, and nothing here keeps them aligned. Don't
     * assume index i of one matches index i of the other.
     */
    private List<String> order_numbers;
    private List<OrdersBean> orders;
    /**
     * totalPages reads 0 until setTotalPages is called, which can't be told apart from a real
     * count of 0.
     */
    private int totalPages;

    public List<String> getOrder_numbers() {
        return order_numbers;
    }

    /**
     * Returns the stored list itself. The result is null if setOrders was never called, so
     * iteration needs a null check.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setOrder_numbers(List<String> order_numbers) {
        this.order_numbers = order_numbers;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * One order row. Its amount fields (postage, price, total_fee and coupon_fee) are all ints. It
     * is static, so instances can be built without an enclosing OrderListModel.
     */
    public static class OrdersBean extends BaseModel2{
        /**
         * address_id is an int id kept beside the inline address fields further down. Nothing here
         * ties the id to those fields.
         */
        private int address_id;
        private String attach;
        private String avatar;
        private int counts;
        private String create_time;
        //拆分后的其子订单列表
        private List<GoodsBean> goods;
        private String goods_type_desc;
        //子订单id
        private int id;
        //潮品id
        private int object_id;
        //潮品主人id
        private int object_owner_uid;
        private String object_title;
        /**
         * old_refund is an int with no range check. It is stored and returned as given.
         */
        private int old_refund;
        //子订单的order_number
        private String order_number;
        //子订单的order_status
        private int order_status;
        /**
         * pid reads 0 before setPid is called, so a 0 can't be told apart from an unset value.
         */
        private int pid;
        //子订单的邮费
        private int postage;
        //子订单的价格
        private int price;
        //子订单的process_status
        private int process_status;
        //子订单的退款状态
        private int refund_status;
        /**
         * tag reads 0 until set, like every int field in this class.
         */
        private int tag;
        //子订单的最终金额
        private int total_fee;
        //子订单的交易类型
        private int type;
        //子订单的union_order_number
        private String union_order_number;
        //子订单的买家id
        private int user_id;
        //买家的用户名
        private String user_nicename;
        // Shipping address and buyer of the order (收货人, 省市区, 详细地址, 电话).
        private String consignee_name;
        /**
         * province, city, district and detail are stored separately. A full address line has to be
         * joined by the caller.
         */
        private String province;
        private String city;
        private String district;
        private String detail;
        /**
         * buyer_name is a field of its own next to user_nicename. The two are set independently
         * and may differ.
         */
        private String buyer_name;
        private String phone;
        /**
         * refund_status_desc is stored text beside the int refund_status. Neither is derived from
         * the other here.
         */
        private String refund_status_desc;
        /**
         * is_old is an int here, while NewRefundDetailModel keeps a field of the same name as a
         * String.
         */
        private int is_old;
        private int coupon_fee;
        /**
         * keywords is a raw String. This class does no parsing or splitting of it.
         */
        private String keywords;

        public int getAddress_id() {
            return address_id;
        }

        public String getAttach() {
            return attach;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCounts() {
            return counts;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Returns the stored list by reference, so changes made through it show in this order. A
         * null result means setGoods was never called.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getGoods_type_desc() {
            return goods_type_desc;
        }

        public int getId() {
            return id;
        }

        /**
         * object_id here is an int with only an int setter. In NewRefundDetailModel.GoodsBean the
         * same-named field is a long with both int and long setters.
         */
        public int getObject_id() {
            return object_id;
        }

        public int getObject_owner_uid() {
            return object_owner_uid;
        }

        public String getObject_title() {
            return object_title;
        }

        public int getOld_refund() {
            return old_refund;
        }

        public String getOrder_number() {
            return order_number;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getPid() {
            return pid;
        }

        public int getPostage() {
            return postage;
        }

        public int getPrice() {
            return price;
        }

        public int getProcess_status() {
            return process_status;
        }

        public int getRefund_status() {
            return refund_status;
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

        public int getUser_id() {
            return user_id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setGoods_type_desc(String goods_type_desc) {
            this.goods_type_desc = goods_type_desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public void setObject_owner_uid(int object_owner_uid) {
            this.object_owner_uid = object_owner_uid;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public void setOld_refund(int old_refund) {
            this.old_refund = old_refund;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProcess_status(int process_status) {
            this.process_status = process_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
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

        public void setUnion_order_number(String union_order_number) {
            this.union_order_number = union_order_number;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        /**
         * These accessors follow the same plain read and write pattern as the ones above.
         * getConsignee_name returns null until it is set.
         */
        public String getConsignee_name() {
            return consignee_name;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRefund_status_desc() {
            return refund_status_desc;
        }

        public void setRefund_status_desc(String refund_status_desc) {
            this.refund_status_desc = refund_status_desc;
        }

        public int getIs_old() {
            return is_old;
        }

        public void setIs_old(int is_old) {
            this.is_old = is_old;
        }

        public int getCoupon_fee() {
            return coupon_fee;
        }

        public void setCoupon_fee(int coupon_fee) {
            this.coupon_fee = coupon_fee;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        /**
         * One item inside an OrdersBean's goods list. It shares its simple name with
         * NewRefundDetailModel.GoodsBean, but the two differ: here price is an int and object_id
         * has a single int setter. Code that uses both must qualify at least one of them.
         */
        public static class GoodsBean extends BaseModel2{
            private int counts;
            private String goods_type_desc;
            private int id;
            private String image;
            private int object_id;
            private String object_title;
            private int old_refund;
            private String order_number;
            /**
             * parent_order_number is a String with no link kept to the enclosing OrdersBean's
             * order_number. It holds whatever was set.
             */
            private String parent_order_number;
            private int pid;
            private int price;
            private int process_status;
            private int refund_status;
            private int tag;
            private int total_fee;
            private int type;
            private String union_order_number;
            private String cover_fang;
            /**
             * estimated_delivery_date is kept as text, and nothing here parses it. Comparing dates
             * needs parsing elsewhere.
             */
            private String estimated_delivery_date;
            /**
             * refundId is the only long in this class. It reads 0 until setRefundId is called.
             */
            private long refundId;

            public int getCounts() {
                return counts;
            }

            public String getGoods_type_desc() {
                return goods_type_desc;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getObject_id() {
                return object_id;
            }

            public String getObject_title() {
                return object_title;
            }

            public int getOld_refund() {
                return old_refund;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getParent_order_number() {
                return parent_order_number;
            }

            public int getPid() {
                return pid;
            }

            /**
             * price is an int here, while the GoodsBean in NewRefundDetailModel keeps price as a
             * String.
             */
            public int getPrice() {
                return price;
            }

            public int getProcess_status() {
                return process_status;
            }

            public int getRefund_status() {
                return refund_status;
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

            public void setGoods_type_desc(String goods_type_desc) {
                this.goods_type_desc = goods_type_desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setObject_id(int object_id) {
                this.object_id = object_id;
            }

            public void setObject_title(String object_title) {
                this.object_title = object_title;
            }

            public void setOld_refund(int old_refund) {
                this.old_refund = old_refund;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public void setParent_order_number(String parent_order_number) {
                this.parent_order_number = parent_order_number;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setProcess_status(int process_status) {
                this.process_status = process_status;
            }

            public void setRefund_status(int refund_status) {
                this.refund_status = refund_status;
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

            public void setUnion_order_number(String union_order_number) {
                this.union_order_number = union_order_number;
            }

            public String getCover_fang() {
                return cover_fang;
            }

            public void setCover_fang(String cover_fang) {
                this.cover_fang = cover_fang;
            }

            public String getEstimated_delivery_date() {
                return estimated_delivery_date;
            }

            public void setEstimated_delivery_date(String estimated_delivery_date) {
                this.estimated_delivery_date = estimated_delivery_date;
            }

            /**
             * Returns 0L when no refund id was set, so as far as this class can tell, 0 means
             * unset.
             */
            public long getRefundId() {
                return refundId;
            }

            /**
             * Overwrites refundId with any long, including negatives. No check is made.
             */
            public void setRefundId(long refundId) {
                this.refundId = refundId;
            }
        }
    }
}
