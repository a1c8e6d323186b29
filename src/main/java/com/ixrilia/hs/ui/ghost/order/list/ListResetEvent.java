/*
 * Event carrying a mode and a reset flag; the list fragment acts only on reset.
 */
package com.ixrilia.hs.ui.ghost.order.list;

public class ListResetEvent {

    public int mode ;
    public boolean reset ;
    public ListResetEvent(int mode, boolean reset) {
        this.mode = mode;
        this.reset = reset;
    }
}
