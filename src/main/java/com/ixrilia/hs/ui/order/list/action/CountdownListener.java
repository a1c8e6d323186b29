package com.ixrilia.hs.ui.order.list.action;

/**
 * Told by the goods rows of an order detail (the rows with a refund countdown) when the refund of
 * a row is tapped.
 */
public interface CountdownListener {

    /**
     * Opens the refund detail with this refund id.
     */
    void openRefundDetail(long refundId);

    default void onRefundClick(long refundId) {
        openRefundDetail(refundId);
    }
}
