package com.ixrilia.hs.ui.show_order.seller;

/**
 * Posted on the EventBus to bring the discovery host (DiscoveryMainFragment) to its show-order page.
 */
public class ShowOrderEvent {
}
