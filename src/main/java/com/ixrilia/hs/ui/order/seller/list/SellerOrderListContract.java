/*
 * Declares the contract between the seller order list screen and its presenter: the presenter
 * receives load, search and order-action requests and reports results back through the view
 * callbacks, which replace, append, patch or remove the displayed rows.
 */
package com.ixrilia.hs.ui.order.seller.list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.MyRefundOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusModel;

import java.util.HashMap;
import java.util.List;

public class SellerOrderListContract {
    /**
     * Callbacks the presenter uses to deliver results; showOrdersWithStatus rebuilds from the
     * orders last given to showOrders, so it must follow that call.
     */
    interface SellerOrderListView extends BaseView {
        void showOrders(MyOrderListModel orders);

        void showPostageUpdated(String message);

        void showModifySuccess(String message);

        void onOrderDeleted(String orderNo);

        void showRefundOrders(MyRefundOrderListModel orders);

        void showRefundStatus(HashMap<Long, RefundStatusModel> statuses);

        void onOrderShipped(String message);

        void showOrdersWithStatus(HashMap<Long, String> statuses);

        void removeOrder(String message);
    }

    /**
     * Requests issued by the list screen; every list query takes the page to fetch, the page size,
     * the last known total page count and whether a loading dialog should show.
     */
    interface Presenter {

        void loadOrdersByPage(int userId, int storeId, int page, int pageSize, int totalPage, boolean shouldShowLoading);

        /**
         * storeId may be null, which the list passes when no user and store ids were set on it.
         */
        void loadOrdersByStatus(int userId, Integer storeId, int page, int pageSize, int totalPages, boolean showLoading);

        void searchOrders(int userId, int page, int pageSize, int totalPages, String keyword, boolean shouldShowLoading);

        void loadUnshippedOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void loadShippedOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void loadPendingOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void loadRefundOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void loadCompletedOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void loadRefundStatus(String orderNumber);

        void cancelOrder(String orderNumber);

        void modifyPostage(String orderNumber, int postage);

        void deleteOrder(String orderNumber);

        void copyOrderNumber(long id, String orderNumber);

        void shipGoods(String orderNumber, String expressName, List<Long> giftIds);

        void loadClosedOrders(int userId, int page, int pageSize, int totalPages, boolean showLoading);

        void confirmDelete(long orderCode, String orderNumber);

        void shipExpress(String orderNumber, String expressName, String expressNo, int orderType);
    }
}
