/*
 * A page of refund orders as nested plain beans: the page count plus orders, each order carrying
 * its goods. All three classes extend BaseModel2 and only store and return values, with no
 * validation or derived fields. Lists are stored and returned as the same reference. Unset numbers
 * read 0, and unset strings and lists read null.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** A page of refund orders (buyer or seller side); each order carries its refunding goods. */
public class MyRefundOrderListModel extends BaseModel2 {

    /**
     * Null until set, so callers iterating it must allow for a missing list.
     */
    private List<OrdersBean> orders;
    /**
     * Stays 0 when never set.
     */
    private int totalPages;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * One refund order, with its codes, descriptive texts, both parties' ids and its goods.
     */
    public static class OrdersBean extends BaseModel2 {

        /**
         * The only long id here; refund_uid, seller_uid and the goods' object_id are ints.
         */
        private long id;
        private String order_number;
        private int order_type;
        /**
         * refund_type is a numeric code and refund_type_desc its text. Nothing in this class keeps
         * the two consistent.
         */
        private int refund_type;
        private String refund_type_desc;
        private String refund_desc;
        /**
         * Same pairing as the refund type: process_status is the code and process_status_desc the
         * text, each set on its own.
         */
        private int process_status;
        private String process_status_desc;
        /**
         * count_down and count_down_days are two independent ints; neither is computed from the
         * other here.
         */
        private int count_down;
        private int count_down_days;
        /**
         * Kept as the raw string, with no date parsing.
         */
        private String updated_at;
        /**
         * An order-level int; each GoodsBean has its own is_old, set separately.
         */
        private int is_old;
        private String avatar;
        private String user_nicename;
        private int refund_uid;
        private int seller_uid;
        private List<GoodsBean> goods;

        public long getId() {
            return id;
        }

        /**
         * Takes a long, so values beyond the int range are kept intact.
         */
        public void setId(long id) {
            this.id = id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(int refund_type) {
            this.refund_type = refund_type;
        }

        public String getRefund_type_desc() {
            return refund_type_desc;
        }

        public void setRefund_type_desc(String refund_type_desc) {
            this.refund_type_desc = refund_type_desc;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public void setRefund_desc(String refund_desc) {
            this.refund_desc = refund_desc;
        }

        public int getProcess_status() {
            return process_status;
        }

        public void setProcess_status(int process_status) {
            this.process_status = process_status;
        }

        public String getProcess_status_desc() {
            return process_status_desc;
        }

        public void setProcess_status_desc(String process_status_desc) {
            this.process_status_desc = process_status_desc;
        }

        public int getCount_down() {
            return count_down;
        }

        public void setCount_down(int count_down) {
            this.count_down = count_down;
        }

        public int getCount_down_days() {
            return count_down_days;
        }

        public void setCount_down_days(int count_down_days) {
            this.count_down_days = count_down_days;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getIs_old() {
            return is_old;
        }

        public void setIs_old(int is_old) {
            this.is_old = is_old;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * The property name follows the field exactly as spelled, user_nicename; renaming the
         * field changes the name the accessors expose.
         */
        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public int getRefund_uid() {
            return refund_uid;
        }

        /**
         * refund_uid and seller_uid are separate ints, so the two parties of a refund can be told
         * apart.
         */
        public void setRefund_uid(int refund_uid) {
            this.refund_uid = refund_uid;
        }

        public int getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(int seller_uid) {
            this.seller_uid = seller_uid;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            // Stored as given; a null goods list stays null.
            this.goods = goods;
        }

        /**
         * One refunding item of an order, with count, description, two image strings, object id
         * and title, price and its own is_old.
         */
        public static class GoodsBean extends BaseModel2 {

            /**
             * Defaults to 0 when absent.
             */
            private int count;
            private String good_desc;
            private String cover_img;
            /**
             * cover_img and cover_fang are independent strings; neither falls back to the other
             * here.
             */
            private String cover_fang;
            /**
             * An int, unlike the order's long id.
             */
            private int object_id;
            private String object_title;
            /**
             * The price is a string, so any arithmetic needs a parse, which must allow for null or
             * unparsable text.
             */
            private String price;
            private int is_old;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getGood_desc() {
                return good_desc;
            }

            public void setGood_desc(String good_desc) {
                this.good_desc = good_desc;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getCover_fang() {
                return cover_fang;
            }

            public void setCover_fang(String cover_fang) {
                this.cover_fang = cover_fang;
            }

            public int getObject_id() {
                return object_id;
            }

            public void setObject_id(int object_id) {
                this.object_id = object_id;
            }

            public String getObject_title() {
                return object_title;
            }

            public void setObject_title(String object_title) {
                this.object_title = object_title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getIs_old() {
                return is_old;
            }

            public void setIs_old(int is_old) {
                this.is_old = is_old;
            }
        }
    }
}
