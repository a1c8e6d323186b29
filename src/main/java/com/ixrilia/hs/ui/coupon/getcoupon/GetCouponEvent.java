/*
 * Carries one refresh flag over EventBus. GetCouponActivity posts it with true each time it
 * finishes.
 */
package com.ixrilia.hs.ui.coupon.getcoupon;

import com.ixrilia.hs.base.BaseModel2;

public class GetCouponEvent extends BaseModel2{
    private boolean isRefresh;
    public GetCouponEvent(boolean isRefresh) {
      this.isRefresh=isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
