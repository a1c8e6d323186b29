/*
 * Holds a list response made of a price summary and the orders it covers, with plain getters and
 * setters and no validation, so either field stays null until its setter is called.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class GhostOrderModel extends BaseModel2 {

    private PriceModel price;
    private List<GhostOrderListModel> orderlist;

    public List<GhostOrderListModel> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<GhostOrderListModel> orderlist) {
        this.orderlist = orderlist;
    }

    public PriceModel getPrice() {
        return price;
    }

    public void setPrice(PriceModel price) {
        this.price = price;
    }

    /**
     * Balance figures stored as int, so any fractional part cannot be held here; amount and
     * g_drawing_amount are the values the list screen's price handler reads.
     */
    public static class PriceModel extends BaseModel2 {
        private int amount;
        private int uid;
        private int g_drawing_amount;
        private int g_frozen_amount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getG_drawing_amount() {
            return g_drawing_amount;
        }

        public void setG_drawing_amount(int g_drawing_amount) {
            this.g_drawing_amount = g_drawing_amount;
        }

        public int getG_frozen_amount() {
            return g_frozen_amount;
        }

        public void setG_frozen_amount(int g_frozen_amount) {
            this.g_frozen_amount = g_frozen_amount;
        }
    }
}
