/*
 * Wrapper for the album section of the home payload. fastjson fills dataList from "model_data",
 * and the activity tags it with an item type and sets the update flag.
 */
package com.ixrilia.hs.ui.wine.channel;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class WineChannelModel extends BaseModel2 {


    private List<WineAlbumListModel> dataList;
    private boolean isUpdate;

    /**
     * Both accessors carry the same JSON name, so parsing and serializing use "model_data".
     */
    @JSONField(name = "model_data")
    public List<WineAlbumListModel> getDataList() {
        return dataList;
    }

    @JSONField(name = "model_data")
    public void setDataList(List<WineAlbumListModel> dataList) {
        this.dataList = dataList;
    }

    /**
     * Set to true by the activity on every parsed section.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
