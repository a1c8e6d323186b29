/*
 * Carries no data; posting it through EventBus makes BuyerOrderShowCenterActivity select its
 * second page.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

public class BuyerOrderShowStub {
}
