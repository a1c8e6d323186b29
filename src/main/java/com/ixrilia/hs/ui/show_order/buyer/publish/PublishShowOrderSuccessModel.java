/*
 * Response model for the success screen: fastjson maps the JSON key "goodslist" onto goodsList
 * through the annotated getter and setter, and the result holds the order's products.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowModel;

import java.util.List;

public class PublishShowOrderSuccessModel extends BaseModel2 {
    private List<BuyerOrderShowModel.BuyerOrderProductModel> goodsList;

    @JSONField(name = "goodslist")
    public List<BuyerOrderShowModel.BuyerOrderProductModel> getGoodsList() {
        return goodsList;
    }

    @JSONField(name = "goodslist")
    public void setGoodsList(List<BuyerOrderShowModel.BuyerOrderProductModel> goodsList) {
        this.goodsList = goodsList;
    }
}
