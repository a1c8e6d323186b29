/*
 * Holds the category response parsed with fastjson: the advertisements with the ad_item_nums
 * string, the child categories shown in the channel row, and the goods list. The goods list is
 * bound to the JSON key goodslist through @JSONField, while the other fields use their own names.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.category.CategoriesBean;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class CategoryPostsModel extends BaseModel2 {
    private List<AdvertisementModel> ad;
    private String ad_item_nums;
    private List<CategoriesBean> children_categories;
    private List<ProductDetailModel.RelatedGoodsBean> goodList;

    public List<AdvertisementModel> getAd() {
        return ad;
    }

    public String getAd_item_nums() {
        return ad_item_nums;
    }

    public List<CategoriesBean> getChildren_categories() {
        return children_categories;
    }

    /**
     * Getter and setter both carry the same name, so reading and writing both use goodslist.
     */
    @JSONField(name = "goodslist")
    public List<ProductDetailModel.RelatedGoodsBean> getGoodList() {
        return goodList;
    }

    public void setAd(List<AdvertisementModel> ad) {
        this.ad = ad;
    }

    public void setAd_item_nums(String ad_item_nums) {
        this.ad_item_nums = ad_item_nums;
    }

    public void setChildren_categories(List<CategoriesBean> children_categories) {
        this.children_categories = children_categories;
    }

    @JSONField(name = "goodslist")
    public void setGoodList(List<ProductDetailModel.RelatedGoodsBean> goodList) {
        this.goodList = goodList;
    }
}
