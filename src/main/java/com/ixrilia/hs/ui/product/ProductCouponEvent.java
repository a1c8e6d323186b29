package com.ixrilia.hs.ui.product;

/**
 * Posted around coupon/login changes on the product page; login true means the user just logged in.
 */
public class ProductCouponEvent {

    private boolean login;

    public ProductCouponEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
