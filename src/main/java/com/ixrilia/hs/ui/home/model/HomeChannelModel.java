/*
 * Carries the channel list of a home module: fastjson reads the array under model_data into
 * channelList through the annotated accessors. The position, isReset and isUpdate fields have
 * plain, unannotated accessors. Code outside this class reads and sets them, and nothing here ties
 * them to the list.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class HomeChannelModel extends BaseModel2 {

    @JSONField(name = "model_data")
    public List<HomeChannelChildrenModel> getChannelList() {
        return channelList;
    }

    @JSONField(name = "model_data")
    public void setChannelList(List<HomeChannelChildrenModel> channelList) {
        this.channelList = channelList;
    }

    /**
     * position is a plain int property with no annotation. It stays 0 unless it is set or a
     * matching key is parsed.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private List<HomeChannelChildrenModel> channelList;
    private int position;

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    private boolean isReset;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    private boolean isUpdate;
}
