/*
 * Carries a coin amount and a list of FastPackageConfig options through plain getters and setters
 * with no checks, so either may be null.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ExcuseMeTemplateModel extends BaseModel2 {
    private int coin;
    private List<FastPackageConfig> list;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<FastPackageConfig> getList() {
        return list;
    }

    public void setList(List<FastPackageConfig> list) {
        this.list = list;
    }
}
