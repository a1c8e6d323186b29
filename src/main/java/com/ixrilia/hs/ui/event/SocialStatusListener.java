package com.ixrilia.hs.ui.event;

/**
 * The social card's own events: the status poll, an account switch and the content page's
 * scrolling and share button.
 */
public interface SocialStatusListener {

    /**
     * One tick of the status poll started by ProfileHelper.startPolling.
     */
    void onPageRefresh();

    void onAccountSwitched();

    void onScrollChange(int offsetX, int offsetY);

    /**
     * started: dy is a scroll step of a list; otherwise dy is the absolute offset.
     */
    void onViewScroll(int dy, boolean started);

    void onShareClick();
}
