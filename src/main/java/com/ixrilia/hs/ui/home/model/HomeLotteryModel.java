package com.ixrilia.hs.ui.home.model;

import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;

/**
 * The home lottery entry (model_data of HomepageAppLottery): only its cover is shown.
 */
public class HomeLotteryModel extends BaseModel {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
