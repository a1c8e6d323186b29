package com.ixrilia.hs.ui.lottery.lottery_detail;

/**
 * Posted when a lottery order was paid (or its address given); the lottery page reloads.
 */
public class LotteryPaySuccessEvent {
    private boolean success;

    public LotteryPaySuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
