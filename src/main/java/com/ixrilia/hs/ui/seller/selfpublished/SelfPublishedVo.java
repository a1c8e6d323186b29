/*
 * Holds one page of the user's own published products and the total page count. Each item extends
 * ProductManagerVo and keeps the fields it inherits there. It adds a cover, a post date string, an
 * SKU count and several stock figures. Because of that base class, an item can be passed wherever
 * a ProductManagerVo is expected.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class SelfPublishedVo {

    /**
     * Pages in total, not items; 0 when never set.
     */
    private int total_pages;
    private List<UserItemsBean> user_items;

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<UserItemsBean> getUser_items() {
        return user_items;
    }

    public void setUser_items(List<UserItemsBean> user_items) {
        this.user_items = user_items;
    }

    /**
     * One published product. It extends the manager's product bean (id, title, price, status, stock)
     * so the stock editor, which reads "product_item" as a ProductManagerVo, can be opened with it.
     */
    public static class UserItemsBean extends com.ixrilia.hs.ui.seller.manager.ProductManagerVo {
        private String cover;
        /**
         * Post date kept as the string it was set with, not parsed.
         */
        private String post_date;
        /**
         * Number of SKU entries the product has.
         */
        private int sku_num;
        /**
         * A flag stored on its own; no code here computes it from the stock counts below.
         */
        private boolean short_of_stock;
        /**
         * sufficient_stock and empty_stock are separate int counts, and nothing here relates them
         * to sku_num.
         */
        private int sufficient_stock;
        private int empty_stock;
        /**
         * Another stock figure, set and read on its own with no link to the other counts.
         */
        private int remain;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public int getSku_num() {
            return sku_num;
        }

        public void setSku_num(int sku_num) {
            this.sku_num = sku_num;
        }

        public boolean isShort_of_stock() {
            return short_of_stock;
        }

        public void setShort_of_stock(boolean short_of_stock) {
            this.short_of_stock = short_of_stock;
        }

        public int getSufficient_stock() {
            return sufficient_stock;
        }

        public void setSufficient_stock(int sufficient_stock) {
            this.sufficient_stock = sufficient_stock;
        }

        public int getEmpty_stock() {
            return empty_stock;
        }

        public void setEmpty_stock(int empty_stock) {
            this.empty_stock = empty_stock;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }
    }
}
