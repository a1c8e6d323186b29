package com.ixrilia.hs.ui.seller.manager;

/**
 * Posted when a screen opened in post-set mode returns its pick: type 1 is a freight template
 * (ChargeManagerActivity), type 2 a store category (StoreCategoryManagerActivity); id is the
 * picked item's id.
 */
public class PostSetEvent {
    private int type;
    private long id;

    public PostSetEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
