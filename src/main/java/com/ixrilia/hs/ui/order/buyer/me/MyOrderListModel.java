package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.ui.order.common.OrderListModel;

/** Buyer/seller order page; the same JSON as OrderListModel, whose OrdersBean/GoodsBean it shares. */
public class MyOrderListModel extends OrderListModel {
}
