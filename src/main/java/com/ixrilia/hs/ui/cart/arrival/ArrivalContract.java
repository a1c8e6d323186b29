/*
 * Contract for the arrival-notice list: the presenter pages the list and cancels notices by sku;
 * the view shows pages and confirms cancels by row position.
 */
package com.ixrilia.hs.ui.cart.arrival;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class ArrivalContract {

  interface View2 extends BaseView{

    void showArrivalList(List<ArrivalStoreNotificationModel> list);

    void onCancelSuccess(String msg,int position);

  }

  interface Presenter {
    void cancelArrivalNotify(long skuId, int position,boolean showLoading);

    void loadArrivalList(int pageIndex, int pageSize,boolean showLoading);
  }
}
