/*
 * Holds what a web page hands over for sharing, as received by WebShareListener.onShare: title,
 * subtitle, link, share icon and name. It also holds the lottery fields tied to a draw: the joined
 * object and goods ids, the seller, the lottery id and its user. Every field is a plain value with
 * a getter and setter and no checks; strings read as null and ints as 0 when absent.
 */
package com.ixrilia.hs.ui.web;

import com.ixrilia.hs.base.BaseModel2;

public class WebShareModel extends BaseModel2 {

    private String title;
    private String subtitle;
    private String url;
    private String shareIcon;
    private String name;
    /**
     * Ids of the object and goods a lottery was joined for. They are ints, so an absent value is
     * indistinguishable from id 0.
     */
    private int lottery_join_object_id;
    private int lottery_join_goods_id;
    /**
     * The seller id is a String here, while the lottery ids above are ints.
     */
    private String seller_uid;
    private String seller_name;
    private int lottery_id;
    /**
     * The lottery's user id, again a String, with its display name in lottery_uid_name.
     */
    private String lottery_uid;
    private String lottery_uid_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLottery_join_object_id() {
        return lottery_join_object_id;
    }

    public void setLottery_join_object_id(int lottery_join_object_id) {
        this.lottery_join_object_id = lottery_join_object_id;
    }

    public int getLottery_join_goods_id() {
        return lottery_join_goods_id;
    }

    public void setLottery_join_goods_id(int lottery_join_goods_id) {
        this.lottery_join_goods_id = lottery_join_goods_id;
    }

    public String getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(String seller_uid) {
        this.seller_uid = seller_uid;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public int getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(int lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getLottery_uid() {
        return lottery_uid;
    }

    public void setLottery_uid(String lottery_uid) {
        this.lottery_uid = lottery_uid;
    }

    public String getLottery_uid_name() {
        return lottery_uid_name;
    }

    public void setLottery_uid_name(String lottery_uid_name) {
        this.lottery_uid_name = lottery_uid_name;
    }
}
