/*
 * Wraps a single notice: fastjson fills data from the model_data object, using the annotation
 * placed on the field rather than on the accessors.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class HomeNoticeModel extends BaseModel2 {

    public HomeNoticeDataModel getData() {
        return data;
    }

    public void setData(HomeNoticeDataModel data) {
        this.data = data;
    }

    @JSONField(name = "model_data") private HomeNoticeDataModel data;
}
