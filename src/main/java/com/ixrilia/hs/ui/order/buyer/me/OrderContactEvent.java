package com.ixrilia.hs.ui.order.buyer.me;

/**
 * Posted when an order is picked from the order list in "select an order" mode (request type 11).
 * orderCode and orderNumber both carry the picked order's number.
 */
public class OrderContactEvent {
    public String orderNumber;
    public String orderCode;
    public String name;
    public int userId;

    public OrderContactEvent(String orderNumber, String name, int userId) {
        this.orderNumber = orderNumber;
        this.orderCode = orderNumber;
        this.name = name;
        this.userId = userId;
    }
}
