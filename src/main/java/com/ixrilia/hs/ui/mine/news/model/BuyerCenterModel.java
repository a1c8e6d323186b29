/*
 * Gathers the sections of the buyer-center data into one object that fastjson fills and writes by
 * JSON key. The sections are order counts, cards, follows, partner, lottery, browse and collect
 * lists, user info and dealer data. Each getter and setter pair carries the same @JSONField name,
 * so a section is read from and written to the same snake_case key while the Java property stays
 * camelCase. The object only holds references and does no checking, so any section missing from
 * the JSON stays null.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BuyerCenterModel extends BaseModel2 {

    private BuyerOrderInfoModel orderInfo;
    private BuyerCardModel cardList;
    private List<BuyerFollowListModel> followList;
    private BuyerPartnerModel partner;
    private BuyerLotteryModel lottery;
    /**
     * browse and collect share the BuyerCollectListModel type but are bound to different keys,
     * browse_list and collect_list, so the same list shape is parsed into two separate fields.
     */
    private BuyerCollectListModel browse;
    private BuyerInfoModel userInfo;
    private BuyerDealerModel dealer;
    private BuyerCollectListModel collect;

    @JSONField(name = "order_info")
    public BuyerOrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    @JSONField(name = "order_info")
    public void setOrderInfo(BuyerOrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    @JSONField(name = "card_list")
    public BuyerCardModel getCardList() {
        return cardList;
    }

    @JSONField(name = "card_list")
    public void setCardList(BuyerCardModel cardList) {
        this.cardList = cardList;
    }

    @JSONField(name = "follow_list")
    public List<BuyerFollowListModel> getFollowList() {
        return followList;
    }

    @JSONField(name = "follow_list")
    public void setFollowList(List<BuyerFollowListModel> followList) {
        this.followList = followList;
    }

    @JSONField(name = "partner")
    public BuyerPartnerModel getPartner() {
        return partner;
    }

    @JSONField(name = "partner")
    public void setPartner(BuyerPartnerModel partner) {
        this.partner = partner;
    }

    @JSONField(name = "lottery")
    public BuyerLotteryModel getLottery() {
        return lottery;
    }

    @JSONField(name = "lottery")
    public void setLottery(BuyerLotteryModel lottery) {
        this.lottery = lottery;
    }

    /**
     * The key browse_list does not follow from the property name browse, so the annotations on
     * both accessors do the binding; changing only one of them splits reading from writing.
     */
    @JSONField(name = "browse_list")
    public BuyerCollectListModel getBrowse() {
        return browse;
    }

    @JSONField(name = "browse_list")
    public void setBrowse(BuyerCollectListModel browse) {
        this.browse = browse;
    }

    @JSONField(name = "user_info")
    public BuyerInfoModel getUserInfo() {
        return userInfo;
    }

    @JSONField(name = "user_info")
    public void setUserInfo(BuyerInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    @JSONField(name = "dealer")
    public BuyerDealerModel getDealer() {
        return dealer;
    }

    @JSONField(name = "dealer")
    public void setDealer(BuyerDealerModel dealer) {
        this.dealer = dealer;
    }

    @JSONField(name = "collect_list")
    public BuyerCollectListModel getCollect() {
        return collect;
    }

    @JSONField(name = "collect_list")
    public void setCollect(BuyerCollectListModel collect) {
        this.collect = collect;
    }


}
