/*
 * Holds a product list together with a tips string and a long endTime. Each GoodsListBean entry
 * carries a post_id, a title, two cover strings and a list of prices.
 */
package com.ixrilia.hs.ui.cart.more_discount;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class MoreDiscountProductListModel extends BaseModel2 {

    private List<GoodsListBean> productList;
    private String tips;
    /**
     * A long with no unit conversion here. It defaults to 0 until set, so a zero cannot be told
     * apart from an unset value.
     */
    private long endTime;

    public List<GoodsListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsListBean> productList) {
        this.productList = productList;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public static class GoodsListBean extends BaseModel2 {

        private int post_id;
        private String title;
        private String cover;
        private String cover_fang;
        /**
         * A list of boxed Integers. The list may be null and any element may be null, in which
         * case unboxing that element into an int throws NullPointerException. This class does not
         * fix the list's length.
         */
        private List<Integer> price;

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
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

        public List<Integer> getPrice() {
            return price;
        }

        public void setPrice(List<Integer> price) {
            this.price = price;
        }
    }
}
