/*
 * Holds a type code and a visible flag.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class VisibilityEvent {
    public boolean visible;
    public int type;

    /**
     * visible starts false and changes only through setVisible.
     */
    public VisibilityEvent(int type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
