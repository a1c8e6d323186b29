/*
 * Pairs the buyer detail screen with its presenter: the presenter loads orders, queries logistics
 * and confirms receipt, and reports back through the view's callbacks.
 */
package com.ixrilia.hs.ui.ghost.order.detail.buyer;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

public class GhostBuyerOrderDetailContract {


    interface OrderDetailView extends BaseView {

        void showOrder(GhostOrderListModel order);

        void showLogistics(ViewLogisticsModel logisticsInfo);

        /**
         * Receives the order code that was confirmed.
         */
        void onReceiptConfirmed(String orderCode);
    }

    interface Presenter {

        void confirmReceipt(String orderCode);

        void queryLogistics(String logisticsCode, String companyName);

        void loadOrder(String orderCode,boolean showLoading);
    }
}
