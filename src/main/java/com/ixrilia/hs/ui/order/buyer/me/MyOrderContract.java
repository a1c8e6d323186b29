package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseView;

import java.util.HashMap;

/**
 * Groups the View and Presenter interfaces; both are package-private, so only this package can
 * implement them.
 */
public class MyOrderContract {
    interface View2 extends BaseView {

        void showMessage(String message);

        void showError(String message);

        void showRefundOrders(MyRefundOrderListModel refundListModel);

        void showOrderCodes(HashMap<Long, String> orderCodeMap);

        void showHint(String message);

        void showRefundStatuses(HashMap<Long, RefundStatusModel> statusMap);

        void showTitle(String title);

        void showCountDown(String message, long duration);

        void showOrders(MyOrderListModel listModel);

        void showEmptyState(String message);

    }

    interface Presenter {
        /**
         * currentPage, userId and userRole are separate ints of the same type; callers must keep
         * their order.
         */
        void loadOrdersByType(int currentPage, Integer type, int userId, int userRole, int searchCondition, boolean needLoading);

        void onStatusChanged(String title, int duration);

        void onLoadFinished(boolean isRefund);

        void onRefundSuccess(String message);

        void onRefundFailed(String message);

        void onCancelRequested(String reason, String orderCode);

        void onOrderDeleted(long orderId);

        /**
         * Countdowns are passed as long here, while onStatusChanged takes an int duration.
         */
        void onCountDownUpdated(String message, long seconds);

        void loadWaitingOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void onReminderSent(String message, long timestamp);

        void loadBuyerOrders(int currentPage, int limit, int buyerId, int status, boolean needLoading);

        void loadPendingOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void loadFilteredOrders(int currentPage, int limit, int userId, int userRole, int filter, boolean needLoading);

        void loadCompletedOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);

        void loadRefundOrders(int currentPage, int limit, int userId, int userRole, boolean needLoading);
    }
}
