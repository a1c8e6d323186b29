/*
 * Holds one page of label-filtered products together with the label list, delivered to
 * WineAlbumProductFragment.showLabels. goodslist fills the product grid, and sign becomes the
 * labels of the header event posted on page one.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class WineLabelProductListModel extends BaseModel2 {

    private List<ProductDetailModel.RelatedGoodsBean> goodslist;
    private List<WineLabelModel> sign;

    public List<ProductDetailModel.RelatedGoodsBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<ProductDetailModel.RelatedGoodsBean> goodslist) {
        this.goodslist = goodslist;
    }

    public List<WineLabelModel> getSign() {
        return sign;
    }

    public void setSign(List<WineLabelModel> sign) {
        this.sign = sign;
    }

    /**
     * One label. When it is tapped, the activity uses id as the albumId for the next load, and the
     * adapter displays title.
     */
    public static class WineLabelModel extends BaseModel2 {
        private int fav_count;
        private int id;
        private String title;

        public int getFav_count() {
            return fav_count;
        }

        public void setFav_count(int fav_count) {
            this.fav_count = fav_count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
