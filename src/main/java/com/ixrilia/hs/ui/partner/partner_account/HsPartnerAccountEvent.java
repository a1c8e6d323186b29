package com.ixrilia.hs.ui.partner.partner_account;

/**
 * Carries the number of invited people a partner account page loaded, for the header count.
 */
public class HsPartnerAccountEvent {
    private int num;

    public HsPartnerAccountEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
