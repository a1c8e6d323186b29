/*
 * Carries the number of a deleted order so listeners can react to it.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseModel2;

public class DeleteOrderEvent extends BaseModel2 {
    public String orderNumber;

    public DeleteOrderEvent(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
