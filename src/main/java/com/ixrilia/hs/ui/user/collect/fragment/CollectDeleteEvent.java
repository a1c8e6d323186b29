package com.ixrilia.hs.ui.user.collect.fragment;

/**
 * Posted by a row's delete button: type 1 for a product row, type 2 for a book list row, with the
 * row's id.
 */
public class CollectDeleteEvent {

    public int type;

    public int id;

    public CollectDeleteEvent(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
