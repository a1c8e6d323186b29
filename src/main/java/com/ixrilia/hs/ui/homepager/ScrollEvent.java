package com.ixrilia.hs.ui.homepager;

/**
 * Posted on EventBus by a home page as its list scrolls; HomePagerFragment fades its top bar by
 * scrollY for statuses 1, 2 and 4.
 */
public class ScrollEvent {
    public int status;
    public int scrollY;

    public ScrollEvent(int status, int scrollY) {
        this.status = status;
        this.scrollY = scrollY;
    }
}
