/*
 * Pairs the list view, which receives a BuyerOrderShowModel, with the loader that requests one
 * page of orders by type.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import com.ixrilia.hs.base.BaseView;

public class BuyerOrderShowContract {

    interface OrderListView extends BaseView {
        void showOrderList(BuyerOrderShowModel model);
    }

    interface OrderLoader{
        void loadOrders(int type, int page, int pageSize, boolean loading);
    }
}
