/*
 * Holds a seller's user record plus four lists of MostPopularModel, and inherits from
 * BgImageEvent. The getters and setters only read and assign the fields, with no copying or null
 * checks, so callers share the list references they pass in.
 */
package com.ixrilia.hs.ui.seller.personal;

import com.ixrilia.hs.base.BgImageEvent;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;
import com.ixrilia.hs.ui.seller.personal.model.UserInfoModel;

import java.util.List;

/**
 * Describe: 用户和商品推荐
 */

public class SellerPersonalInfoModel extends BgImageEvent {

    private UserInfoModel user;
    /**
     * Each of the four lists stays null until its setter is called, and its getter then returns
     * null.
     */
    private List<MostPopularModel> seller_recommended;
    private List<MostPopularModel> goodsall;
    private List<MostPopularModel> goodsnew;
    private List<MostPopularModel> goodspopular;

    public UserInfoModel getUser() {
        return user;
    }

    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public List<MostPopularModel> getSeller_recommended() {
        return seller_recommended;
    }

    public void setSeller_recommended(List<MostPopularModel> seller_recommended) {
        this.seller_recommended = seller_recommended;
    }

    public List<MostPopularModel> getGoodsall() {
        return goodsall;
    }

    public void setGoodsall(List<MostPopularModel> goodsall) {
        this.goodsall = goodsall;
    }

    public List<MostPopularModel> getGoodsnew() {
        return goodsnew;
    }

    public void setGoodsnew(List<MostPopularModel> goodsnew) {
        this.goodsnew = goodsnew;
    }

    public List<MostPopularModel> getGoodspopular() {
        return goodspopular;
    }

    public void setGoodspopular(List<MostPopularModel> goodspopular) {
        this.goodspopular = goodspopular;
    }

}
