/*
 * Event carrying the price block from a first-page order list load.
 */
package com.ixrilia.hs.ui.ghost.order.list;

public class OrderPriceEvent {

    public GhostOrderModel.PriceModel price;

    public OrderPriceEvent(GhostOrderModel.PriceModel price) {
        this.price = price;
    }
}
