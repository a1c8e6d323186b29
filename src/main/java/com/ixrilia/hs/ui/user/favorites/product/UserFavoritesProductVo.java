/*
 * One page of favorite products and the total number of pages. Each product has an id, title,
 * cover, lowest price and a stock flag.
 */
package com.ixrilia.hs.ui.user.favorites.product;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class UserFavoritesProductVo extends BaseModel2 {

    private List<ItemsBean> items;
    /**
     * Reads 0 when not set, which leaves no further pages to request.
     */
    private int total_pages;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public static class ItemsBean extends BaseModel2 {

        /**
         * Reads 0 when not set.
         */
        private int posts_id;
        private String title;
        private String cover;
        /**
         * A price kept as text, so it shows as given; calculations must parse it first.
         */
        private String min_price;
        /**
         * A boolean, so it is false when not set and a product reads as in stock by default.
         */
        private boolean short_of_stock;

        public int getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(int posts_id) {
            this.posts_id = posts_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public boolean isShort_of_stock() {
            return short_of_stock;
        }

        public void setShort_of_stock(boolean short_of_stock) {
            this.short_of_stock = short_of_stock;
        }
    }
}
