/*
 * Holds the data for the banner row: a list of IndexCommonModel entries read by fastjson from the
 * "model_data" key, plus an update flag that code sets.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

import java.util.List;

public class BookBannerIndexModel extends BaseModel2 {

    /**
     * A plain field with no JSON name annotation.
     */
    private boolean isUpdate;

    private List<IndexCommonModel> dataList;

    /**
     * The getter and the setter both carry the same key, so reading and writing use "model_data".
     */
    @JSONField(name = "model_data")
    public List<IndexCommonModel> getDataList() {
        return dataList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @JSONField(name = "model_data")
    public void setDataList(List<IndexCommonModel> dataList) {
        this.dataList = dataList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
