/*
 * Pairs an integer count with a checked flag, both publicly mutable.
 */
package com.ixrilia.hs.ui;

public class ItemState {

    public int count;

    public boolean checked;

    public ItemState(int count) {
        this.count = count;
    }
}
