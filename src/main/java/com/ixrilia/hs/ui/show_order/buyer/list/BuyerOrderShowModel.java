/*
 * Holds a two-level list of ordered goods: groups, each with a time string and its products, and
 * each product with an image, an order id and a show status. There are only getters and setters,
 * and nothing here fills or checks the lists.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class BuyerOrderShowModel {

    private List<BuyerOrderGroupListModel> goodsList;

    public List<BuyerOrderGroupListModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<BuyerOrderGroupListModel> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * One group of products under a single time string; goods stays null until set.
     */
    public static class BuyerOrderGroupListModel {
        private List<BuyerOrderProductModel> goods;
        private String time;

        public List<BuyerOrderProductModel> getGoods() {
            return goods;
        }

        public void setGoods(List<BuyerOrderProductModel> goods) {
            this.goods = goods;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    /**
     * One product row; order_id and showStatus read 0 and image reads null until set, as Java
     * field defaults.
     */
    public static class BuyerOrderProductModel {
        private String image;
        private int order_id;
        private int showStatus;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

    }
}
