/*
 * Implements the query presenter by calling ShopApi and handing results to the view, which is held
 * from construction. Each method gives ShopApi an Action0 and an HttpSubscriber. On success or on
 * an API error, the subscriber first dismisses the loading dialog and then forwards the data or
 * the error codes. Only saveRefundAddress shows loading in its Action0; the other two leave theirs
 * empty.
 */
package com.ixrilia.hs.ui.address.query;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;

import java.util.List;

import rx.functions.Action0;

public class AddressQueryPresenterImpl implements AddressQueryContract.AddressQueryPresenter {
  private AddressQueryContract.AddressQueryView view;

  public AddressQueryPresenterImpl(AddressQueryContract.AddressQueryView view) {
    this.view = view;
  }

  @Override
  public void loadAddresses() {
    ShopApi.getInstance().getAddressList(new Action0() {
      @Override
      public void call() {

      }
    }, new HttpSubscriber<List<AddressModel>>() {
      @Override
      public void onSuccess(List<AddressModel> models) {
        view.dismissDialog();
        view.showAddresses(models);
      }

      @Override
      public void onApiError(int subCode, int code, String msg) {
        view.dismissDialog();
        view.showErrorMessage(subCode, code, msg);
      }
    });
  }

  /**
   * 保存卖家退货地址信息
   */
  @Override
  public void saveRefundAddress(long orderId, Long addressId, String remark) {

    // The argument order is orderId, then remark, then addressId; a successful save is forwarded
    // to showRefundAddresses with the returned model.
    ShopApi.getInstance().submitRefundAddress(orderId, remark, addressId,
        new Action0() {
          @Override
          public void call() {
            view.showLoading();
          }
        }, new HttpSubscriber<RefundAddressModel>() {
          @Override
          public void onSuccess(RefundAddressModel model) {
            view.dismissDialog();
            view.showRefundAddresses(model);
          }

          @Override
          public void onApiError(int subCode, int code, String msg) {
            view.dismissDialog();
            view.showErrorMessage(subCode, code, msg);
          }
        });
  }

  @Override
  public void requestRefundAddress(int pageIndex, int size) {
    // pageIndex and size pass straight to ShopApi with no checks.
    ShopApi.getInstance().getRefundAddressList(pageIndex, size, new Action0() {
      @Override
      public void call() {

      }
    }, new HttpSubscriber<RefundAddressModel>() {

      @Override
      public void onApiError(int subCode, int code, String msg) {
        view.dismissDialog();
        view.showErrorMessage(subCode, code, msg);
      }

      @Override
      public void onSuccess(RefundAddressModel model) {
        view.dismissDialog();
        view.showRefundAddresses(model);
      }
    });
  }

}
