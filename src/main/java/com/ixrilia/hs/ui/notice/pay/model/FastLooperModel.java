/*
 * Pairs a load status with a list of FastUserModel entries; fastjson maps loadStatus to the JSON
 * key load_status, and nothing is checked or defaulted beyond Java's zero and null.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class FastLooperModel extends BaseModel2 {

    @JSONField(name ="load_status")
    private int loadStatus;

    private List<FastUserModel> list;

    public List<FastUserModel> getList() {
        return list;
    }

    public void setList(List<FastUserModel> list) {
        this.list = list;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
