/*
 * Groups a coin amount, a list of IndexCommonModel entries named ad and a list of
 * FastPackageConfig options; the fields are plain and any list may be null until set.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

import java.util.List;

public class FastPackageModel extends BaseModel2 {

    private int coin;
    /**
     * Reuses IndexCommonModel from the home recommend package for these entries.
     */
    private List<IndexCommonModel> ad;

    private List<FastPackageConfig> config;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<IndexCommonModel> getAd() {
        return ad;
    }

    public void setAd(List<IndexCommonModel> ad) {
        this.ad = ad;
    }

    public List<FastPackageConfig> getConfig() {
        return config;
    }

    public void setConfig(List<FastPackageConfig> config) {
        this.config = config;
    }
}
