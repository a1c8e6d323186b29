/*
 * Carries a single flag telling listeners whether a refund status changed.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseModel2;

public class RefundStatusChangEvent extends BaseModel2 {
    public boolean isChang;

    public RefundStatusChangEvent(boolean isChang) {
        this.isChang = isChang;
    }
}
