package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

import com.ixrilia.hs.base.BaseView;

/**
 * Contract for the ship screen. The server message passed to onShipSuccess is replaced in the view
 * by a fixed string.
 */
public class ShipmentsContract {
    interface ShipmentsView extends BaseView {
        void onShipSuccess(String message);
    }

    /**
     * Sends the shipment for one order. customerId is the user id taken from the order's customer
     * info.
     */
    interface ShipmentsPresenter {
        /**
         * @param expressName   快递公司名称
         * @param expressNumber 快递单号
         * @param orderNumber   订单号
         * @param customerId    用户ID
         */
        void shipGoods(String expressName, String expressNumber, String orderNumber, int customerId);
    }
}
