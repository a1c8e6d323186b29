/*
 * Holds the order counters of the buyer-center data: a share number and counts of unpaid,
 * in-deliver, in-receiving and refund orders, each an int with a plain getter and setter.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerOrderInfoModel extends BaseModel2 {

    /**
     * Each counter stays 0 when unset, so a real zero cannot be told apart from a value that was
     * never filled in.
     */
    private int share_number;
    private int unpaid_numbers;
    private int in_deliver_numbers;
    private int in_receiving_numbers;
    private int refund_numbers;

    public int getIn_deliver_numbers() {
        return in_deliver_numbers;
    }

    public int getIn_receiving_numbers() {
        return in_receiving_numbers;
    }

    public int getRefund_numbers() {
        return refund_numbers;
    }

    public int getShare_number() {
        return share_number;
    }

    public int getUnpaid_numbers() {
        return unpaid_numbers;
    }

    public void setIn_deliver_numbers(int in_deliver_numbers) {
        this.in_deliver_numbers = in_deliver_numbers;
    }

    public void setIn_receiving_numbers(int in_receiving_numbers) {
        this.in_receiving_numbers = in_receiving_numbers;
    }

    public void setRefund_numbers(int refund_numbers) {
        this.refund_numbers = refund_numbers;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public void setUnpaid_numbers(int unpaid_numbers) {
        this.unpaid_numbers = unpaid_numbers;
    }
}
