/*
 * Holds a VIP flag, a coin amount, a boolean status and a list of FastConfigModel entries as bare
 * fields, each with a getter and setter.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * 那个纠结的
 */

public class FastEntanglementModel extends BaseModel2 {
    /**
     * Fastjson maps this to the JSON key is_vip, and it is kept as an int, so callers compare it
     * to a number.
     */
    @JSONField(name = "is_vip")
    private int isVip;

    private int coin;
    @JSONField(name = "status")
    private boolean status;

    private List<FastConfigModel> config;


    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<FastConfigModel> getConfig() {
        return config;
    }

    public void setConfig(List<FastConfigModel> config) {
        this.config = config;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
