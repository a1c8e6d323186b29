/*
 * Holds a home module's product list, parsed from model_data into goodList through the annotated
 * accessors, with a plain isUpdate flag beside it. It extends BaseModel from the recommend package
 * rather than BaseModel2.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;

import java.util.List;

public class HomeNewsProductModel extends BaseModel {

    @JSONField(name = "model_data")
    public List<ProductListModel> getGoodList() {
        return goodList;
    }

    @JSONField(name = "model_data")
    public void setGoodList(List<ProductListModel> goodList) {
        this.goodList = goodList;
    }

    private List<ProductListModel> goodList;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    private boolean isUpdate;

}
