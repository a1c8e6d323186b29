package com.ixrilia.hs.ui.partner.withdraw_bounty;

/**
 * Posted after a withdrawal request went through; the account screens reload.
 */
public class WithdrawBountySuccessEvent {
    private boolean success;

    public WithdrawBountySuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
