/*
 * Holds one page of related goods parsed by fastjson. The JSON key goodslist is bound to data
 * through the annotated getter and setter, and HomeChannelTabView reads it for each page it
 * requests.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class HomeChannelListModel extends BaseModel2 {
    @JSONField(name = "goodslist")
    public List<ProductDetailModel.RelatedGoodsBean> getData() {
        return data;
    }

    @JSONField(name = "goodslist")
    public void setData(List<ProductDetailModel.RelatedGoodsBean> data) {
        this.data = data;
    }

    private List<ProductDetailModel.RelatedGoodsBean> data;

}
