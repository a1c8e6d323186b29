/*
 * Carries one product search response in three independent parts: matched goods as ResultBean
 * rows, matched categories as Category rows, and a message string. Nothing ties the parts
 * together. Each is a plain field with its own accessors, and any of them can be null when it was
 * not set.
 */
package com.ixrilia.hs.ui.search.searchv4.model;

import java.util.List;

/**
 * Product search result: matching goods, matching categories, and a message when nothing matched.
 */
public class SearchResultVo {
    /**
     * Text to show when nothing matched; this class never checks whether items is empty.
     */
    private String message;
    private List<ResultBean> items;
    /**
     * Categories are kept apart from items, so a result can hold categories but no goods.
     */
    private List<Category> catelist;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getItems() {
        return items;
    }

    public void setItems(List<ResultBean> items) {
        this.items = items;
    }

    public List<Category> getCatelist() {
        return catelist;
    }

    public void setCatelist(List<Category> catelist) {
        this.catelist = catelist;
    }

    public static class Category {
        private int category_id;
        private String category_name;
        private String category_icon;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_icon() {
            return category_icon;
        }

        public void setCategory_icon(String category_icon) {
            this.category_icon = category_icon;
        }
    }

    /**
     * One matched product. Price and category path stay strings exactly as received; nothing here
     * parses them.
     */
    public static class ResultBean {
        /**
         * A long id, unlike Category's int id.
         */
        private long id;
        private String title;
        private String post_subtitle;
        /**
         * Kept as a string, so any number formatting or price comparison has to happen in the
         * caller.
         */
        private String min_price;
        private String cover_fang;
        /**
         * Stored whole as one string; nothing here splits it into levels.
         */
        private String category_path;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPost_subtitle() {
            return post_subtitle;
        }

        public void setPost_subtitle(String post_subtitle) {
            this.post_subtitle = post_subtitle;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public String getCategory_path() {
            return category_path;
        }

        public void setCategory_path(String category_path) {
            this.category_path = category_path;
        }
    }
}
