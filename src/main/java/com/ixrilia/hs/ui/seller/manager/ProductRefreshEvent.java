/*
 * Event with a position and count; on receipt the fragment reloads and ignores both fields.
 */
package com.ixrilia.hs.ui.seller.manager;

public class ProductRefreshEvent {

    public int position;
    public int count;

    public ProductRefreshEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
