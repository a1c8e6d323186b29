/*
 * Row actions the adapter forwards to its host, each keyed by order number or row model and the
 * row position.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;

public interface OrderActionListener {

    void showConfirmDialog(String orderSn, int position);

    void openOrderDetail(GhostOrderListModel model, int position);

    void showDeliveryDialog(String orderSn, int position);

    void openLogistics(String orderSn, String deliverySn, String deliveryName,
                       String sellerPhone, String sellerNickname,int sellerId);
}
