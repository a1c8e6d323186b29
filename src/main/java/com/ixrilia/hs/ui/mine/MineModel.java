/*
 * Groups one summary response into a tree: MineModel holds scalar fields plus three nested beans.
 * CountBean holds totals, UserInfoBean holds profile fields and NewCountBean holds counts of new
 * items. Every field is spelled in snake_case and has a matching getter and setter, so name-based
 * binding fills the tree from keys spelled the same way, with no annotations. None of the classes
 * compute anything; a nested bean stays null until it is set, and primitive fields default to 0.
 */
package com.ixrilia.hs.ui.mine;

import com.ixrilia.hs.base.BaseModel2;

public class MineModel extends BaseModel2 {



    private CountBean count;
    private int status;
    private UserInfoBean user_info;
    /**
     * amount and can_withdraw are Strings, not numbers, so any arithmetic or comparison must parse
     * them first, and the caller must handle a null or non-numeric value.
     */
    private String amount;
    private String can_withdraw;
    /**
     * is_seller and phone_verified are ints, not booleans, so callers test them against numbers;
     * an absent key leaves 0.
     */
    private int is_seller;

    /**
     * Null when the response has no new_count, so readers must check it before calling its
     * getters.
     */
    private NewCountBean new_count;
    private int phone_verified;

    public int getPhone_verified() {
        return phone_verified;
    }

    public void setPhone_verified(int phone_verified) {
        this.phone_verified = phone_verified;
    }

    public String getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(String can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public String getAmount() {

        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public CountBean getCount() {
        return count;
    }


    public int getStatus() {
        return status;
    }


    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public NewCountBean getNew_count() {
        return new_count;
    }

    public void setNew_count(NewCountBean new_count) {
        this.new_count = new_count;
    }

    /**
     * Static, so a deserializer can create it without an outer MineModel instance. Its totals are
     * ints that default to 0 when absent.
     */
    public static class CountBean extends BaseModel2 {

        private int fans_count;
        private int fellow_count;
        private int payed_order_count;
        private int shipped_order_count;
        private int refunding_order_count;
        private int post_count;

        public int getFans_count() {
            return fans_count;
        }


        public int getFellow_count() {
            return fellow_count;
        }


        public int getPayed_order_count() {
            return payed_order_count;
        }


        public int getShipped_order_count() {
            return shipped_order_count;
        }


        public int getRefunding_order_count() {
            return refunding_order_count;
        }


        public int getPost_count() {
            return post_count;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }


        public void setFellow_count(int fellow_count) {
            this.fellow_count = fellow_count;
        }


        public void setPayed_order_count(int payed_order_count) {
            this.payed_order_count = payed_order_count;
        }

        public void setShipped_order_count(int shipped_order_count) {
            this.shipped_order_count = shipped_order_count;
        }


        public void setRefunding_order_count(int refunding_order_count) {
            this.refunding_order_count = refunding_order_count;
        }

        public void setPost_count(int post_count) {
            this.post_count = post_count;
        }

    }

    /**
     * user_id is an int, so an id outside int range cannot be stored here; the other four fields
     * are Strings passed through unchanged.
     */
    public static class UserInfoBean extends BaseModel2 {

        private int user_id;
        private String avatar;
        private String motto;
        private String nick_name;
        private String telphone;

        public String getAvatar() {
            return avatar;
        }


        public String getMotto() {
            return motto;
        }


        public String getNick_name() {
            return nick_name;
        }


        public String getTelphone() {
            return telphone;
        }


        public int getUser_id() {
            return user_id;
        }


        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


        public void setMotto(String motto) {
            this.motto = motto;
        }


        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }


        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

    }

    /**
     * Also static, so it can be created on its own during binding; its new-item counters default
     * to 0 when absent.
     */
    public static class NewCountBean extends BaseModel2 {
        private int new_buy_order;
        private int new_sell_order;
        private int new_seller_feed;

        public int getNew_buy_order() {
            return new_buy_order;
        }

        public void setNew_buy_order(int new_buy_order) {
            this.new_buy_order = new_buy_order;
        }

        public int getNew_sell_order() {
            return new_sell_order;
        }

        public void setNew_sell_order(int new_sell_order) {
            this.new_sell_order = new_sell_order;
        }

        public int getNew_seller_feed() {
            return new_seller_feed;
        }

        public void setNew_seller_feed(int new_seller_feed) {
            this.new_seller_feed = new_seller_feed;
        }
    }
}
