/*
 * Holds a partner's money summary: amount available to withdraw, a withdrawable value, today's
 * order count and earnings, frozen money and cumulative income, all as ints. The detail screen
 * fills its text views from these values and passes the first two to the account screen.
 */
package com.ixrilia.hs.ui.partner;

import com.ixrilia.hs.base.BaseModel2;

public class HsParnterMoneyInfoVo extends BaseModel2 {
    private int withdrawMoney;
    /**
     * Sent to the account screen as the "is_withdrawable" extra, while withdrawMoney goes as
     * "data".
     */
    private int withdrawable;
    private int todayOrders;
    private int todayMoney;
    private int frozenMoney;
    private int cumulativeIncome;


    public int getWithdrawMoney() {
        return withdrawMoney;
    }

    public int getWithdrawable() {
        return withdrawable;
    }

    public int getTodayOrders() {
        return todayOrders;
    }

    public int getTodayMoney() {
        return todayMoney;
    }

    public int getFrozenMoney() {
        return frozenMoney;
    }

    public int getCumulativeIncome() {
        return cumulativeIncome;
    }

    public void setWithdrawMoney(int withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public void setWithdrawable(int withdrawable) {
        this.withdrawable = withdrawable;
    }

    public void setTodayOrders(int todayOrders) {
        this.todayOrders = todayOrders;
    }

    public void setTodayMoney(int todayMoney) {
        this.todayMoney = todayMoney;
    }

    public void setFrozenMoney(int frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public void setCumulativeIncome(int cumulativeIncome) {
        this.cumulativeIncome = cumulativeIncome;
    }
}
