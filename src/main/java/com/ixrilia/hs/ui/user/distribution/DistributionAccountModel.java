/*
 * Holds the account overview passed to showAccountInfo. It carries the withdrawable amount, dealer
 * flag and ban reason, Alipay binding state and payee details, phone, and two TodayBean snapshots
 * for today and history. TodayBean implements Parcelable so each snapshot can travel in a
 * fragment's arguments Bundle. Its write and read orders must stay identical.
 */
package com.ixrilia.hs.ui.user.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

/**
 * 账户概览 model
 */
public class DistributionAccountModel extends BaseModel2 {

    private int is_dealer;
    private int allow_withdraw_amount; // 当前可提现余额
    private String dealer_ban_reason; // 被禁止成为渠道商原因
    private String pay_account;
    private String pay_name;
    /**
     * Decides whether the account screen opens binding or revising, and whether withdrawal is
     * allowed.
     */
    private boolean is_bind_aipay;
    private String phone;
    /**
     * Both snapshots share one type. The account screen sends today to stats index 0 and history
     * to index 1.
     */
    private TodayBean today;
    private TodayBean history;

    public int getAllow_withdraw_amount() {
        return allow_withdraw_amount;
    }

    public String getDealer_ban_reason() {
        return dealer_ban_reason;
    }

    public TodayBean getHistory() {
        return history;
    }

    public int getIs_dealer() {
        return is_dealer;
    }

    public String getPay_account() {
        return pay_account;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPhone() {
        return phone;
    }

    public TodayBean getToday() {
        return today;
    }

    public boolean isIs_bind_aipay() {
        return is_bind_aipay;
    }

    public void setAllow_withdraw_amount(int allow_withdraw_amount) {
        this.allow_withdraw_amount = allow_withdraw_amount;
    }

    public void setDealer_ban_reason(String dealer_ban_reason) {
        this.dealer_ban_reason = dealer_ban_reason;
    }

    public void setHistory(TodayBean history) {
        this.history = history;
    }

    public void setIs_bind_aipay(boolean is_bind_aipay) {
        this.is_bind_aipay = is_bind_aipay;
    }

    public void setIs_dealer(int is_dealer) {
        this.is_dealer = is_dealer;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    /**
     * Counters and amounts are all ints. The stats screen prints them as raw numbers, e.g.
     * order_amount 350 shows as "350".
     */
    public static class TodayBean extends BaseModel2 implements Parcelable {

        private int order_count; // 订单数量
        private int order_amount; // 佣金金额
        private int withdraw_count;
        private int withdraw_amount;
        private int click_count;
        private int invitation_count;

        public int getClick_count() {
            return click_count;
        }

        public int getInvitation_count() {
            return invitation_count;
        }

        public int getOrder_amount() {
            return order_amount;
        }

        public int getOrder_count() {
            return order_count;
        }

        public int getWithdraw_amount() {
            return withdraw_amount;
        }

        public int getWithdraw_count() {
            return withdraw_count;
        }

        public void setClick_count(int click_count) {
            this.click_count = click_count;
        }

        public void setInvitation_count(int invitation_count) {
            this.invitation_count = invitation_count;
        }

        public void setOrder_amount(int order_amount) {
            this.order_amount = order_amount;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public void setWithdraw_amount(int withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public void setWithdraw_count(int withdraw_count) {
            this.withdraw_count = withdraw_count;
        }

        /**
         * No file descriptors are written, so 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order: order_count, order_amount, withdraw_count, withdraw_amount, click_count,
         * invitation_count. Since every field is an int, swapping two writes would not fail; it
         * would silently show one count in another's place.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.order_count);
            dest.writeInt(this.order_amount);
            dest.writeInt(this.withdraw_count);
            dest.writeInt(this.withdraw_amount);
            dest.writeInt(this.click_count);
            dest.writeInt(this.invitation_count);
        }

        public TodayBean() {
        }

        /**
         * Reads back in exactly the order writeToParcel wrote.
         */
        protected TodayBean(Parcel in) {
            this.order_count = in.readInt();
            this.order_amount = in.readInt();
            this.withdraw_count = in.readInt();
            this.withdraw_amount = in.readInt();
            this.click_count = in.readInt();
            this.invitation_count = in.readInt();
        }

        /**
         * Android requires this public static CREATOR so that getParcelable can rebuild the bean
         * from the fragment arguments.
         */
        public static final Creator<TodayBean> CREATOR = new Creator<TodayBean>() {
            @Override
            public TodayBean createFromParcel(Parcel source) {
                return new TodayBean(source);
            }

            @Override
            public TodayBean[] newArray(int size) {
                // Returns an array whose slots are all null.
                return new TodayBean[size];
            }
        };
    }
}
