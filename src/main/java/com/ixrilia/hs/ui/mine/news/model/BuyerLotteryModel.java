/*
 * Carries the lottery section of the buyer-center data as two ints, is_lottery and lottery_status,
 * through plain getters and setters.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerLotteryModel extends BaseModel2 {

    private int is_lottery;
    private int lottery_status;

    public int getIs_lottery() {
        return is_lottery;
    }

    public int getLottery_status() {
        return lottery_status;
    }

    public void setIs_lottery(int is_lottery) {
        this.is_lottery = is_lottery;
    }

    public void setLottery_status(int lottery_status) {
        this.lottery_status = lottery_status;
    }
}
