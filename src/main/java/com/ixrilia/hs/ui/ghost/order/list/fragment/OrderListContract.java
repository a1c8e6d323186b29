/*
 * Contract between the order list screen and its presenter.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderModel;

/**
 * View2 also inherits showLoading, dismissDialog and showErrorMessage from BaseView, which the
 * presenter calls.
 */
public class OrderListContract {

    /**
     * 视图接口
     */
    interface View2 extends BaseView {

        // 订单列表加载完成
        void onOrderListLoaded(GhostOrderModel model);

        // 确认收货成功
        void onConfirmSuccess(int position);

        // 发货成功
        void onShipSuccess(int position);
    }

    /**
     * Presenter 接口
     */
    interface Presenter {

        // 加载订单列表
        void loadOrders(int type, int page, int pageSize, boolean showLoading);

        // 确认收货
        void confirmReceipt(String orderSn, int position);

        // 发货
        void shipOrder(String orderSn, int position, String deliverySn, String deliveryName);
    }
}
