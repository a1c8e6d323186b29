/*
 * Holds one features detail response as a base-info object plus three tab sections, which fastjson
 * fills from the keys zhuanti_info, relative_posts, relative_goods and relative_videos. Each key
 * is set on both the getter and the setter of its pair, so parsing and serializing use the same
 * wire name. Renaming a Java property therefore leaves the JSON key unchanged.
 */
package com.ixrilia.hs.ui.books.recommend.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class FeaturesDetailModel extends BaseModel2 {
    private FeaturesBaseInfoModel baseInfoModel;
    /**
     * Filled from relative_posts, not from a key named after this field.
     */
    private FeaturesTabModel peopleIntroductionModel;
    private FeaturesTabModel productModel;
    private FeaturesTabModel videoModel;

    @JSONField(name = "zhuanti_info")
    public FeaturesBaseInfoModel getBaseInfoModel() {
        return baseInfoModel;
    }

    @JSONField(name = "zhuanti_info")
    public void setBaseInfoModel(FeaturesBaseInfoModel baseInfoModel) {
        this.baseInfoModel = baseInfoModel;
    }

    @JSONField(name = "relative_posts")
    public FeaturesTabModel getPeopleIntroductionModel() {
        return peopleIntroductionModel;
    }

    @JSONField(name = "relative_posts")
    public void setPeopleIntroductionModel(FeaturesTabModel peopleIntroductionModel) {
        this.peopleIntroductionModel = peopleIntroductionModel;
    }

    /**
     * Goods come from relative_goods as a FeaturesTabModel, so they go through that class's
     * goods_list and other list keys.
     */
    @JSONField(name = "relative_goods")
    public FeaturesTabModel getProductModel() {
        return productModel;
    }

    @JSONField(name = "relative_goods")
    public void setProductModel(FeaturesTabModel productModel) {
        this.productModel = productModel;
    }

    @JSONField(name = "relative_videos")
    public FeaturesTabModel getVideoModel() {
        return videoModel;
    }

    @JSONField(name = "relative_videos")
    public void setVideoModel(FeaturesTabModel videoModel) {
        this.videoModel = videoModel;
    }
}
