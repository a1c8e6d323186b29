/*
 * Holds one page of a user's orders with the total page count. Each order carries its id, refund
 * id, order number, title, creation time, total fee and its goods, and each good its title and
 * old_refund flag. Values are only stored and read. Lists stay null when absent, and numeric
 * fields read as 0.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class UserAccountVo extends BaseModel2 {

    private List<OrdersBean> orders;
    /**
     * Total pages from the data; 0 when it is left out.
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

    public static class OrdersBean extends BaseModel2 {

        /**
         * id and refund_id are longs, unlike the int ids of the other models, so values beyond the
         * int range still fit.
         */
        private long id;
        /**
         * A refund id of 0 is indistinguishable from one that is absent.
         */
        private long refund_id;
        private String order_number;
        private String object_title;
        /**
         * The creation time is kept as the data's string; no date parsing happens here.
         */
        private String create_time;
        /**
         * total_fee is an int, stored as given; no unit conversion or formatting happens here.
         */
        private int total_fee;
        /**
         * The order's goods; each entry's old_refund flag decides which refund screen opens.
         */
        private List<GoodsBean> goods;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(long refund_id) {
            this.refund_id = refund_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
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

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }
    }

    /** One good of an order: its title and its old_refund flag (0 or not: which refund screen opens). */
    public static class GoodsBean extends BaseModel2 {

        private int old_refund;
        private String object_title;

        public int getOld_refund() {
            return old_refund;
        }

        public void setOld_refund(int old_refund) {
            this.old_refund = old_refund;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }
    }
}
