/*
 * Holds a record id, which fastjson maps to the JSON key record_id, and a coin amount, each with a
 * plain getter and setter.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class FastSaveModel extends BaseModel2 {

    @JSONField(name ="record_id")
    private int recordId;
    private int coin;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
