/*
 * Callbacks for when the discovery list reaches its top or scrolls away.
 */
package com.ixrilia.hs.ui.discovery.find;

public interface TopScrollListener{

    void  onScrolledToTop();

    void  onScrolledAway();

}
