package com.ixrilia.hs.ui.order.list.action;

/**
 * Refund actions of the goods rows in an (old style) order detail, handled by the detail screen.
 */
public interface OrderRefundCallback {

    /**
     * Opens the refund detail of a goods row; showPostage is true for the last row of the order,
     * which carries the postage.
     */
    void openRefundDetail(String orderNumber, boolean showPostage, long refundId);

    /**
     * Opens the refund detail of an order from before the per-goods refunds.
     */
    void openOldRefundDetail(String orderNumber, boolean showPostage);

    /**
     * Starts a refund request for one goods row; only the buyer's screen offers it, so the seller's
     * screens keep this default.
     */
    default void applyRefund(String orderNumber, long goodsId) {
    }
}
