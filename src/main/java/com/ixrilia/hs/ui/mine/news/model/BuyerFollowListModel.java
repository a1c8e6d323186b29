/*
 * Plain holder of buyer-page values, with a getter and setter per field and no other logic. The
 * counts collect and browse and the order_amount are kept as Strings while order_count is an int,
 * so callers parse the strings themselves; nothing is validated or converted here.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class BuyerFollowListModel extends BaseModel2 {

    /**
     * Both lists, cardList and followList, start null and stay null until a setter is called, so
     * readers must null-check them before iterating.
     */
    private List<String> cardList;
    private String is_dealer;
    private String collect;
    private String browse;
    /**
     * As a primitive, order_count reads 0 when never set, whereas every String field reads null; a
     * zero count therefore cannot be told apart from a missing one.
     */
    private int order_count;
    private String order_amount;
    private String dealer_ban_reason;
    /**
     * userInfo and orderInfo are each stored as a single string; any structure inside them is left
     * to the reader.
     */
    private String userInfo;
    private String orderInfo;
    private List<String> followList;
    private String lottery;
    private String partner;
    private String dealer;
    private String gift_url;
    private String author;
    private String user_name;
    private String user_avatar;

    /**
     * Getters return the stored list itself and setters keep the caller's reference, so a change
     * made through either side shows up in this model.
     */
    public List<String> getCardList() {
        return cardList;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = cardList;
    }

    public String getIs_dealer() {
        return is_dealer;
    }

    public void setIs_dealer(String is_dealer) {
        this.is_dealer = is_dealer;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getDealer_ban_reason() {
        return dealer_ban_reason;
    }

    public void setDealer_ban_reason(String dealer_ban_reason) {
        this.dealer_ban_reason = dealer_ban_reason;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<String> getFollowList() {
        return followList;
    }

    public void setFollowList(List<String> followList) {
        this.followList = followList;
    }

    public String getLottery() {
        return lottery;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    /**
     * gift_url is kept exactly as set; nothing here checks its form.
     */
    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
