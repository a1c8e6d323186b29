package com.ixrilia.hs.ui.user.collect;

/**
 * Asks the collect lists to clear one kind of record: type 1 the products, type 2 the book lists.
 */
public class CollectChangeEvent {

    public int type;

    public CollectChangeEvent(int type) {
        this.type = type;
    }
}
