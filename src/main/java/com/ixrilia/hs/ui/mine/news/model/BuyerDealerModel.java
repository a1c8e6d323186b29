/*
 * Holds the dealer section of the buyer-center data: an is_dealer int, a ban reason text, and
 * order and withdrawal amounts and counts, each read and written through plain accessors. Unlike
 * the collect-list models, it is not Parcelable.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerDealerModel extends BaseModel2 {

    private int is_dealer;
    private String dealer_ban_reason;
    /**
     * Amounts are stored as int, like the counts, so this model keeps no fractional part, and an
     * unset amount stays 0.
     */
    private int order_amount;
    private int order_count;
    private int withdraw_amount;
    private int withdraw_count;

    public String getDealer_ban_reason() {
        return dealer_ban_reason;
    }

    public int getIs_dealer() {
        return is_dealer;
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

    public void setDealer_ban_reason(String dealer_ban_reason) {
        this.dealer_ban_reason = dealer_ban_reason;
    }

    public void setIs_dealer(int is_dealer) {
        this.is_dealer = is_dealer;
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
}
