/*
 * Event carrying a status code and row position; the list fragment maps them onto row statuses.
 */
package com.ixrilia.hs.ui.ghost.order.list;

public class OrderStatusEvent {

    public int status ;
    public int position ;

    public OrderStatusEvent(int status , int position) {
        this.status = status;
        this.position = position;
    }
}
