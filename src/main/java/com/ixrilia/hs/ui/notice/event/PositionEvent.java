/*
 * Pairs a list position with a selected flag, both public and mutable.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class PositionEvent {
    public int position;
    public boolean selected;

    public PositionEvent(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }
}
