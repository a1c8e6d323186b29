/*
 * Callback for picking a channel, given the tab row's adapter position and the channel's index
 * within that row.
 */
package com.ixrilia.hs.ui.home;

public interface ChannelListener {

    void onChannelSelected(int parentPosition, int childPosition);
}
