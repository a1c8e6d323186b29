/*
 * Holds a negotiation record: one UserInfoBean each for buyer and seller, a list of history
 * entries, and an int isProprietary flag. All classes extend BaseModel2 and only store and return
 * values, with no validation. Unset numbers read 0, and unset objects, strings and lists read
 * null.
 */
package com.ixrilia.hs.ui.order.history;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class NegotiationHistoryRecordModel extends BaseModel2 {

    /**
     * Buyer and seller share the UserInfoBean shape, an int id and a string tel, and each may be
     * null.
     */
    private UserInfoBean buyer_info;
    private UserInfoBean seller_info;
    /**
     * The list is returned as the same reference and may be null.
     */
    private List<HistoriesListBean> histories_list;
    /**
     * The only camelCase field here; its accessors expose the property isProprietary, unlike the
     * snake_case names around it.
     */
    private int isProprietary;

    public UserInfoBean getBuyer_info() {
        return buyer_info;
    }

    public void setBuyer_info(UserInfoBean buyer_info) {
        this.buyer_info = buyer_info;
    }

    public UserInfoBean getSeller_info() {
        return seller_info;
    }

    public void setSeller_info(UserInfoBean seller_info) {
        this.seller_info = seller_info;
    }

    public List<HistoriesListBean> getHistories_list() {
        return histories_list;
    }

    public void setHistories_list(List<HistoriesListBean> histories_list) {
        this.histories_list = histories_list;
    }

    public int getIsProprietary() {
        return isProprietary;
    }

    public void setIsProprietary(int isProprietary) {
        this.isProprietary = isProprietary;
    }

    public static class UserInfoBean extends BaseModel2 {

        private int id;
        private String tel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * One entry of the history: who acted (id, nickname, avatar), when, their texts, an amount and
     * images.
     */
    public static class HistoriesListBean extends BaseModel2 {

        private int user_id;
        private String user_nickname;
        private String avatar;
        /**
         * The time is kept as a raw string, with no parsing.
         */
        private String datetime;
        /**
         * desc and description are two separate strings; nothing here merges them or falls back
         * from one to the other.
         */
        private String desc;
        private String description;
        private String reason;
        /**
         * The amount is a string, so numeric use needs a parse that allows for null.
         */
        private String amount;
        /**
         * Image addresses as strings; the list may be null and is returned as stored.
         */
        private List<String> images;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
