/*
 * Plain data holder with getters and setters for a page of records plus the account's payout
 * fields. OrderPresenter hands it unchanged to the view's showAccountDetail. pay_account,
 * pay_name, phone and count have the same names and types as in HsPartnerAlipayInfoVo.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

/** A page of a partner account's records (bills, invited people, orders) with the bound Alipay account. */
public class HsParnterAccountDetailVo extends BaseModel2 {

    /**
     * Null until set, so a reader must check it before iterating; an empty page may come as null
     * or as an empty list.
     */
    private List<ListBean> list;
    /**
     * The total number of pages as an int; it is 0 when not set, so a reader comparing its page
     * number against it gets no next page.
     */
    private int totalPage;
    /**
     * pay_account and pay_name are the bound Alipay account and name as Strings, null when none is
     * set.
     */
    private String pay_account;
    private String pay_name;
    /**
     * An int that is 0 when not set; this class gives it no further meaning.
     */
    private int count;
    private String phone;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getPay_account() {
        return pay_account;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * One record of the page. It holds person fields (nickname, avatar) and bill fields (item,
     * amount) side by side, so a record may fill only some of them.
     */
    public static class ListBean extends BaseModel2 {

        /**
         * All six fields are Strings, including the timestamps and the amount, so a reader parses
         * them if it needs dates or numbers.
         */
        private String user_nicename;
        private String avatar;
        private String created_at;
        private String updated_at;
        private String bill_item;
        private String bill_amount;

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getBill_item() {
            return bill_item;
        }

        public void setBill_item(String bill_item) {
            this.bill_item = bill_item;
        }

        public String getBill_amount() {
            return bill_amount;
        }

        public void setBill_amount(String bill_amount) {
            this.bill_amount = bill_amount;
        }
    }
}
