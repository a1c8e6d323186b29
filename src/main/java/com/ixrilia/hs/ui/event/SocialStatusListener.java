package com.ixrilia.hs.ui.event;

/**
 * The social card's own events: the status poll and the share button.
 */
public interface SocialStatusListener {

    /**
     * One tick of the status poll started by ProfileHelper.startPolling.
     */
    void onPageRefresh();

    void onShareClick();
}
