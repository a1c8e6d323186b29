/*
 * Holds one page of goods as Serializable objects, so a page can be put into a Bundle or Intent
 * extra: a total page count plus a list of entries. Each ResultBean has fields for a product
 * (title, covers, author, user data, price) next to fields for an ad (img, url, url_type,
 * description), so a single list can hold both kinds. The getters and setters do nothing but store
 * and return values.
 */
package com.ixrilia.hs.ui.category;

import java.io.Serializable;
import java.util.List;

/**
 * A page of goods in a category or tag list; ad entries are mixed in by the list.
 */
public class ItemListBean implements Serializable {
    /**
     * It is 0 when never set; it holds whatever count was supplied and is not derived from the
     * result list.
     */
    private int totalPages;
    private List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Must stay Serializable: serializing ItemListBean also serializes every element of result,
     * and Java serialization throws NotSerializableException on any element that is not
     * Serializable.
     */
    public static class ResultBean implements Serializable {
        private long id;
        private String title;
        private String cover;
        private String cover_fang;
        /**
         * The author is kept as a numeric id; user_name and user_avatar hold the display data
         * separately.
         */
        private long author;
        private String user_name;
        private String user_avatar;
        /**
         * Price is a list of Integers rather than one number; this class gives no meaning to its
         * entries or their order.
         */
        private List<Integer> price;
        /**
         * itemType and adPosition are plain ints that default to 0; nothing in this class sets or
         * reads them, so code that mixes ads into the list must assign them itself.
         */
        private int itemType;
        private int adPosition;
        private String img;
        private String url;
        private int url_type;
        private String description;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_fang() {
            return cover_fang;
        }

        public void setCover_fang(String cover_fang) {
            this.cover_fang = cover_fang;
        }

        public long getAuthor() {
            return author;
        }

        public void setAuthor(long author) {
            this.author = author;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public List<Integer> getPrice() {
            return price;
        }

        public void setPrice(List<Integer> price) {
            this.price = price;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(int adPosition) {
            this.adPosition = adPosition;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
