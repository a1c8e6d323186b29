package com.ixrilia.hs.ui.order.buyer.commit;

/**
 * A coupon picked in a coupon list: its code and its value, posted on EventBus to the coupon
 * dialog that shows the list.
 */
public class CouponSelectEvent {
    public String couponCode;
    public int couponPrice;

    public CouponSelectEvent(String couponCode, int couponPrice) {
        this.couponCode = couponCode;
        this.couponPrice = couponPrice;
    }
}
