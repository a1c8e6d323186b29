package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import java.util.List;

/**
 * A page of a seller's products on the seller profile page: the items, the seller's product count
 * and the number of pages.
 */
public class SellerPersonalProductInfoVo {

    private List<UserItemsBean> user_items;
    private int total_count;
    private int total_pages;

    public List<UserItemsBean> getUser_items() {
        return user_items;
    }

    public void setUser_items(List<UserItemsBean> user_items) {
        this.user_items = user_items;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /** One product of the grid: opened by id, shown by cover, title and price. */
    public static class UserItemsBean {
        private long id;
        private String cover;
        private String title;
        private String price;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
