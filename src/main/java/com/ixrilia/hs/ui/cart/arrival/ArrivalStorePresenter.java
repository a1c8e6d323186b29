/*
 * Runs the arrival-notice requests through ShopApi for the View2 given at construction. Both calls
 * show the loading dialog only when asked, dismiss it on success or error, and pass errors to
 * showErrorMessage.
 */
package com.ixrilia.hs.ui.cart.arrival;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class ArrivalStorePresenter implements ArrivalContract.Presenter{

  private ArrivalContract.View2 view;

  public  ArrivalStorePresenter(ArrivalContract.View2 view) {
    this.view = view;
  }

  /**
   * The row position is not sent to the server; it is carried to onCancelSuccess so the view
   * removes the matching row.
   */
  @Override public void cancelArrivalNotify(long skuId, int position,boolean showLoading) {
    ShopApi.getInstance().cancelArrivalNotice(skuId, new Action0() {
            @Override
            public void call() {
              if (showLoading) {
                view.showLoading();
              }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int state, int errorNo, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(state, errorNo, errorMsg);
            }

            @Override
            public void onSuccess(String obj) {
                view.dismissDialog();
                view.onCancelSuccess(obj,position);

            }
        });
  }

    /**
     * pageIndex and pageSize go out unchanged; the list, possibly null or empty, goes to
     * showArrivalList.
     */
    @Override
    public void loadArrivalList(int pageIndex, int pageSize,boolean showLoading) {

        ShopApi.getInstance().getArrivalNoticeList(pageIndex,pageSize, new Action0() {
            @Override
            public void call() {
              if (showLoading){
                view.showLoading();
              }
            }
        }, new HttpSubscriber<List<ArrivalStoreNotificationModel>>() {
            @Override
            public void onApiError(int state, int errorNo, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(state,errorNo,errorMsg);
            }

            @Override
            public void onSuccess(List<ArrivalStoreNotificationModel> obj) {
                view.dismissDialog();
                view.showArrivalList(obj);
            }
        });
    }
}
