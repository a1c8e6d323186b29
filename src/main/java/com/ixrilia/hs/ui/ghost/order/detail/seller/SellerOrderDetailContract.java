/*
 * Declares the view and presenter pair for the seller order detail screen: the presenter loads
 * order detail and logistics data, and the view receives each result to display.
 */
package com.ixrilia.hs.ui.ghost.order.detail.seller;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

public class SellerOrderDetailContract {
 interface SellerOrderView extends BaseView {

  void showOrderDetail(GhostOrderListModel orderModel);

  void showLogistics(ViewLogisticsModel viewLogisticsModel);

 }

 interface SellerOrderPresenter {
  void loadLogistics(String order_track_nub,String track_company);

  void loadOrderDetail( String order_number, boolean isAutoClose);
 }
}
