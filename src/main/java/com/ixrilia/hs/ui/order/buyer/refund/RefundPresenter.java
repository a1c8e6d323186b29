/*
 * Connects the refund screen to ShopApi: one call loads the refund detail, the other submits the
 * request. Each call passes an Action0 that shows the view's loading dialog when the request
 * starts, and an HttpSubscriber that closes that dialog before sending either the result or the
 * error to the view. The presenter keeps the view it was given and holds no other state.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class RefundPresenter implements RefundContract.RefundModel {

   /**
    * Held for the presenter's whole life; every callback in both requests is sent to this view.
    */
   private RefundContract.RefundView view;

   public RefundPresenter(RefundContract.RefundView view) {
      this.view = view;
   }

   @Override
   public void loadRefundDetail(long id, List<Long> goodsIds) {
      ShopApi.getInstance().getOrderRefund(id, goodsIds,
            new Action0() {
               @Override
               public void call() {
                  view.showLoading();
               }
            }, new HttpSubscriber<OrderRefundModel>() {
               @Override
               public void onApiError(int code, int subCode, String message) {
                  // The dialog is dismissed before the error is passed on, so the view is never
                  // left showing loading after a failure.
                  view.dismissDialog();
                  view.showErrorMessage(code, subCode, message);
               }

               @Override
               public void onSuccess(OrderRefundModel data) {
                  view.dismissDialog();
                  view.onRefundDetailLoaded(data);
               }
            });
   }

   @Override
   public void submitRefund(int type, int refundPrice, long orderId, String reasonText, String refundDescription, List<String> images, List<Long> goodsIds) {
      // Forwards every form value unchanged; the activity has already checked the type, reason and
      // price range.
      ShopApi.getInstance().submitOrderRefund(type, refundPrice, orderId, reasonText, refundDescription, images, goodsIds,
            new Action0() {
               @Override
               public void call() {
                  view.showLoading();
               }
            }, new HttpSubscriber<String>() {
               @Override
               public void onApiError(int code, int subCode, String message) {
                  view.dismissDialog();
                  view.showErrorMessage(code, subCode, message);
               }

               @Override
               public void onSuccess(String data) {
                  view.dismissDialog();
                  // The raw reply string is passed to the view, which reads refund_id from it.
                  view.onRefundSuccess(data);
               }
            });
   }
}
