/*
 * Holds a list of ItemsBean goods entries. Each entry extends BaseModel2 with a cover image, a
 * title and hit, like and comment counts.
 */
package com.ixrilia.hs.ui.search;

import java.util.List;

/**
 * Goods search result of the old search page.
 */
public class SearchResultModel {
    /**
     * Null until set, so callers iterating it must check for null first. The getter returns the
     * list itself.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so it can be created without a SearchResultModel instance. It inherits every
     * member of BaseModel2.
     */
    public static class ItemsBean extends com.ixrilia.hs.base.BaseModel2 {
        private String goods_cover_img;
        private String goods_title;
        /**
         * The counts are strings rather than numbers. They can be shown directly, but they must be
         * parsed before arithmetic or numeric sorting, and that parsing fails on non-numeric text.
         */
        private String goods_hits;
        private String goods_likes;
        private String goods_comments;

        public String getGoods_cover_img() {
            return goods_cover_img;
        }

        public void setGoods_cover_img(String goods_cover_img) {
            this.goods_cover_img = goods_cover_img;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_hits() {
            return goods_hits;
        }

        public void setGoods_hits(String goods_hits) {
            this.goods_hits = goods_hits;
        }

        public String getGoods_likes() {
            return goods_likes;
        }

        public void setGoods_likes(String goods_likes) {
            this.goods_likes = goods_likes;
        }

        public String getGoods_comments() {
            return goods_comments;
        }

        public void setGoods_comments(String goods_comments) {
            this.goods_comments = goods_comments;
        }
    }
}
