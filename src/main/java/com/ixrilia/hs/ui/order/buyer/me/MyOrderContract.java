package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.base.BaseView;

import java.util.HashMap;

/**
 * Groups the View and Presenter interfaces; both are package-private, so only this package can
 * implement them.
 */
public class MyOrderContract {
    interface View extends BaseView {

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
         * originPos, targetPos and originalPos are three separate ints of the same type; callers
         * must keep their order.
         */
        void onItemUpdated(int tab, Integer order_id, int originPos, int targetPos, int originalPos, boolean clear);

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

        void onItemRemoved(int sourcePos, int offset, int delta, int scrollTo, boolean scroll);

        void onReminderSent(String message, long timestamp);

        void onTabLoaded(int param1, int param2, int param3, int param4, boolean param5);

        void onTabRefreshed(int param1, int param2, int param3, int param4, boolean param5);

        void onTabUpdated(int param1, int param2, int param3, int param4, int param5, boolean param6);

        void onListLoaded(int param1, int param2, int param3, int param4, boolean param5);

        void onListUpdated(int param1, int param2, int param3, int param4, boolean param5);
    }
}
