package com.ixrilia.hs.ui.order.buyer.commit;

/**
 * Coupon chosen while committing an order: its id and price ("" and 0 when none is chosen).
 */
public class OrderCommitEvent {
    public String couponId;
    public int price;

    public OrderCommitEvent(String couponId, int price) {
        this.couponId = couponId;
        this.price = price;
    }
}
