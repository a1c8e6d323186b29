/*
 * Declares the two sides of the buyer order list screen. View2 lists the results a presenter hands
 * back, from order pages and refund lists to single-order outcomes such as cancel, delete and
 * confirmed receipt. Presenter lists the requests that produce them. Both nested interfaces have
 * no access modifier, so they are package-private and only types in this package can implement or
 * call them.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseView;

import java.util.HashMap;

public class MyOrderContract {
    interface View2 extends BaseView {

        void showMessage(String message);

        void showOrderCancelled(String orderCode);

        void showRefundOrders(MyRefundOrderListModel refundListModel);

        /**
         * Keys are Long ids mapped to order code strings; showRefundStatuses uses the same Long
         * key shape for RefundStatusModel values.
         */
        void showOrderCodes(HashMap<Long, String> orderCodeMap);

        void showRemindResult(String result);

        void showRefundStatuses(HashMap<Long, RefundStatusModel> statusMap);

        void showOrderDeleted(String orderCode);

        /**
         * Receives both the order code and the numeric id, matching the arguments of
         * confirmReceipt.
         */
        void showReceiptConfirmed(String orderCode, long orderId);

        void showOrders(MyOrderListModel listModel);

        void showEmptyState(String message);

    }

    interface Presenter {
        /**
         * currentPage, userId and userRole are separate ints of the same type; callers must keep
         * their order.
         */
        void loadOrdersByType(int currentPage, Integer type, int userId, int userRole, int searchCondition, boolean needLoading);

        void updateOrderStatus(String orderNo, int status);

        void loadDefaultOrders(boolean needLoading);

        void loadRefundStatuses(String orderNo);

        void loadOrderCodes(String orderNo);

        void cancelOrder(String orderId, String orderCode);

        void remindDelivery(long orderId);

        void deleteOrder(String orderNo, long orderId);

        /**
         * The list loaders share the order currentPage, limit, user id, role, then needLoading.
         * loadBuyerOrders swaps the id and role for buyerId and status, and loadFilteredOrders
         * adds a filter before the flag.
         */
        void loadWaitingOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void confirmReceipt(String orderNo, long orderId);

        void loadBuyerOrders(int currentPage, int limit, int buyerId, int status, boolean needLoading);

        void loadPendingOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void loadFilteredOrders(int currentPage, int limit, int userId, int userRole, int filter, boolean needLoading);

        void loadCompletedOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void loadRefundOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);
    }
}
