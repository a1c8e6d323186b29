/*
 * Carries out the order-commit requests by handing each one to the ShopApi singleton with an
 * Action0 and an HttpSubscriber. The outcome is routed back to the single view given at
 * construction. The Action0 opens the loading dialog for address, order, coupon and postage
 * requests; for three of these it does so only when showLoading is true. Cross-border and payment
 * requests show no dialog. On error the subscribers report through showErrorMessage, and on
 * success each hands its result unchanged to the matching view callback.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

public class CommitOrderModelImpl implements CommitOrderContract.CommitOrderModel {

    /**
     * Every callback in this class writes to this view; it is set once in the constructor and
     * never cleared.
     */
    private CommitOrderContract.CommitOrderView view;

    public CommitOrderModelImpl(CommitOrderContract.CommitOrderView view) {
        this.view = view;
    }

    @Override
    public void loadAddress(final boolean showLoading) {
        ShopApi.getInstance().fetchAddress(new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<AddressModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // dismissDialog runs even when showLoading was false and no dialog was opened, so
                // the view must tolerate a dismiss with nothing open; loadPostage does the same.
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(AddressModel model) {
                view.dismissDialog();
                view.onAddressLoaded(model);
            }
        });
    }

    @Override
    public void commitOrder(List<ShoppingCartStoreModel> list,
                            int addressId,
                            String couponId,
                            String deliveryDate) {
        // The request body is built by buildCartOrderJson from the store list, address, coupon and
        // delivery date before the call, and the loading dialog is shown unconditionally.
        ShopApi.getInstance().commitOrder(ShopApi.getInstance().buildCartOrderJson(list, "1", addressId, couponId, deliveryDate), new Action0() {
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
            public void onSuccess(String s) {
                view.dismissDialog();
                // The committed-order reply is forwarded as the raw string the subscriber
                // received.
                view.onOrderCommitted(s);
            }
        });
    }

    @Override
    public void checkCrossBorder(int id, List<Long> list) {
        // No loading dialog is shown here, so neither callback has one to dismiss; both outcomes
        // reach the view.
        ShopApi.getInstance().checkCrossBorder(id, list, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<CheckCrossBorderModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(CheckCrossBorderModel checkCrossBorderModel) {
                view.onCrossBorderChecked(checkCrossBorderModel);
            }
        });
    }

    @Override
    public void fetchPayInfo(String payChannel, String totalAmount, String orderNum) {
        ShopApi.getInstance().fetchPayInfo(payChannel, totalAmount, orderNum, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // Unlike the other error handlers, this one passes a fixed sub-code of 110 in
                // place of the subCode it received.
                view.showErrorMessage(code, 110, message);
            }

            @Override
            public void onSuccess(String s) {
                view.onPayInfo(s);
            }
        });
    }

    /**
     * 优惠券
     */
    @Override
    public void applyCoupon(JSONObject couponJson, final boolean showLoading) {
        ShopApi.getInstance().applyCoupon(couponJson, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<CouponListModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // Here the dialog is dismissed only when this call showed it, in contrast to
                // loadAddress and loadPostage, which always dismiss.
                if (showLoading) {
                    view.dismissDialog();
                }
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(CouponListModel couponListModel) {
                if (showLoading) {
                    view.dismissDialog();
                }
                view.onCouponLoaded(couponListModel);
            }
        });
    }

    @Override
    public void loadPostage(String itemId, String id, final boolean showLoading) {
        // itemId and id go to fetchPostage unchanged; the reply is a map of PostageModel keyed by
        // string, delivered to onPostageLoaded as is.
        ShopApi.getInstance().fetchPostage(itemId, id, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<HashMap<String, PostageModel>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(HashMap<String, PostageModel> model) {
                view.dismissDialog();
                view.onPostageLoaded(model);
            }
        });
    }
}
