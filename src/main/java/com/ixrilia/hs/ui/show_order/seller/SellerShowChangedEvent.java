package com.ixrilia.hs.ui.show_order.seller;

/**
 * Posted after a seller show was published, edited or deleted; lists of user shows reload.
 */
public class SellerShowChangedEvent {
}
