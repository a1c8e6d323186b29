/*
 * Event carrying a single refresh flag.
 */
package com.ixrilia.hs.ui.ghost.order.list;

public class RefreshEvent {

    public boolean refresh ;
    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
