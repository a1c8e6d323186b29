/*
 * Declares how the seller order detail screens and their presenter talk: the presenter loads an
 * order or its logistics by order number, and the view receives them through showOrderDetail and
 * showLogistics. Both interfaces are package-private.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

public class SellerOrderDetailContract {

    interface SellerOrderDetailView extends BaseView {

        void showLogistics(ViewLogisticsModel logisticsModel);

        void showOrderDetail(OrderDetailModel orderDetail);

    }

    interface SellerOrderDetailPresenter {

        void loadOrderDetail(String orderNo, boolean showLoading);

        void loadLogistics(String orderNo);

    }
}
