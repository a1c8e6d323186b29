/*
 * Carries out the order detail presenter requests by issuing one ShopApi call each and turning the
 * result into callbacks on the view given to the constructor. Each call passes an Action0 that
 * shows the loading dialog or does nothing, plus an HttpSubscriber. Both handlers of that
 * subscriber dismiss the dialog before reporting, so the view must tolerate dismissDialog when no
 * dialog is showing. Failures go to showErrorMessage, except a failed price change, which goes to
 * onPriceChangeFailed.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

/**
 * 描述：订单详情的presenter的实现类
 *
 */

public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter {
  /**
   * Held for the presenter's lifetime and called from every response handler.
   */
  private OrderDetailContract.OrderDetailView orderView;

  public OrderDetailPresenterImpl(OrderDetailContract.OrderDetailView orderView) {
    this.orderView = orderView;
  }

  @Override
  public void loadBlackList(long user_id) {
    // An empty start action, so no loading dialog is shown for the blacklist lookup, yet both
    // handlers still dismiss one.
    Action0 action0 = new Action0() {
      @Override
      public void call() {
      }
    };
    ShopApi.getInstance().getBlackList(user_id, action0, new HttpSubscriber<BlackListModel>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(BlackListModel blackListModel) {
        orderView.dismissDialog();
        orderView.onBlackListLoaded(blackListModel);
      }
    });
  }

  @Override
  public void loadLogistics(String logisticsNumber) {
    ShopApi.getInstance().getLogistics(logisticsNumber, new Action0() {
      @Override
      public void call() {
      }
    }, new HttpSubscriber<ViewLogisticsModel>(false) {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        // Reports the fixed value 101 instead of the server's error_code; the code and message
        // still come from the response.
        orderView.showErrorMessage(101, code, msg);
      }

      @Override
      public void onSuccess(ViewLogisticsModel viewLogisticsModel) {
        orderView.dismissDialog();
        orderView.onLogisticsLoaded(viewLogisticsModel);
      }
    });
  }

  @Override
  public void changePrice(final String orderNumber, int newPrice) {
    ShopApi.getInstance().changeOrderPrice(orderNumber, newPrice, new Action0() {
      @Override
      public void call() {
        orderView.showLoading();
      }
    }, new HttpSubscriber<String>(false) {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        // The failure callback receives the server's message, while the success callback receives
        // the order number passed to this method.
        orderView.onPriceChangeFailed(msg);
      }

      @Override
      public void onSuccess(String string) {
        orderView.dismissDialog();
        orderView.onPriceChanged(orderNumber);
      }
    });
  }

  /**
   * orderNumber must parse as a long. Long.parseLong throws NumberFormatException before any
   * request for text such as "A123", for "" or for null.
   */
  @Override
  public void closeOrder(final String orderNumber) {
    // The order is cancelled by its id.
    ShopApi.getInstance().cancelOrder(Long.parseLong(orderNumber), new Action0() {
      @Override
      public void call() {
        orderView.showLoading();
      }
    }, new HttpSubscriber<String>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(String str) {
        orderView.dismissDialog();
        orderView.onOrderClosed(orderNumber);
      }
    });
  }

  /**
   * showLoading controls only the start action; the dialog is dismissed on either outcome
   * regardless.
   */
  @Override
  public void loadOrderDetail(long orderId, final boolean showLoading) {
    ShopApi.getInstance().getOrderDetail(orderId, new Action0() {
      @Override
      public void call() {
        if (showLoading) {
          orderView.showLoading();
        }
      }
    }, new HttpSubscriber<OrderDetailModel>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(OrderDetailModel orderDetailModel) {
        orderView.dismissDialog();
        orderView.onOrderDetailLoaded(orderDetailModel);
      }
    });
  }

  @Override
  public void deleteOrder(long orderCode) {
    // deleteOrder, confirmReceipt and remindDelivery share one shape: show loading at the start,
    // dismiss it at the end, then report the error or forward the response body.
    ShopApi.getInstance().deleteOrder(orderCode, new Action0() {
      @Override
      public void call() {
        orderView.showLoading();
      }
    }, new HttpSubscriber<String>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(String string) {
        orderView.dismissDialog();
        // Forwards the response body string, not orderCode.
        orderView.onOrderDeleted(string);
      }
    });
  }

  @Override
  public void confirmReceipt(long orderNumber) {
    ShopApi.getInstance().confirmReceipt(orderNumber, new Action0() {
      @Override
      public void call() {
        orderView.showLoading();
      }
    }, new HttpSubscriber<String>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(String string) {
        orderView.dismissDialog();
        // Forwards the response body string, not orderNumber.
        orderView.onReceiptConfirmed(string);
      }
    });
  }

  @Override
  public void remindDelivery(long order_number) {
    ShopApi.getInstance().remindDelivery(order_number, new Action0() {
      @Override
      public void call() {
        orderView.showLoading();
      }
    }, new HttpSubscriber<String>() {
      @Override
      public void onApiError(int error_code, int code, String msg) {
        orderView.dismissDialog();
        orderView.showErrorMessage(error_code, code, msg);
      }

      @Override
      public void onSuccess(String string) {
        orderView.dismissDialog();
        // Like delete and confirm, this forwards the response string rather than the requested id.
        orderView.onRemindSuccess(string);
      }
    });
  }
}
