/*
 * Pairs an int limit with an editable flag; both fields are public.
 */
package com.ixrilia.hs.ui.show_order.seller;

public class ListOptions {
    public int limit;
    public boolean editable;

    public ListOptions(int limit, boolean editable) {
        this.limit = limit;
        this.editable = editable;
    }
}
