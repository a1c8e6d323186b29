/*
 * Holds a category name and a list of its listed goods, each with an id, a cover picture, a title
 * and a price; it has getters and setters only.
 */
package com.ixrilia.hs.ui.category.ads_top;

import java.util.List;

/**
 * The top 10 goods of a category.
 */
public class ProductTop10Model {
    private String catename;
    private List<ResultBean> result;

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The id is a long, matching the goods ids in ItemListBean.ResultBean.
         */
        private long id;
        private String cover;
        private String post_title;
        /**
         * Price is a String here, unlike ItemListBean's list of Integers, so it is shown as given
         * and must be parsed before any arithmetic.
         */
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

        public String getPost_title() {
            return post_title;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
