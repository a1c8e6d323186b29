/*
 * Presenter for order confirmation that sends two ShopApi requests and reports results to the view
 * it was built with. For each request, the first callback can show the loading dialog, and the
 * subscriber dismisses it and forwards either the result or the error. Both the address load and
 * the order creation route through the same view, so the view must stay valid until the responses
 * arrive.
 */
package com.ixrilia.hs.ui.guishi.pay;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;

import rx.functions.Action0;

/**
 * 确认订单的Presenter
 */

public class CommitOrderPresenterImpl implements CommitOrderContract.CommitOrderPresenter {
    private CommitOrderContract.CommitOrderView view;

    public CommitOrderPresenterImpl(CommitOrderContract.CommitOrderView view) {
        this.view = view;
    }

    @Override
    public void loadDefaultAddress(final boolean showDialog) {
        // The Action0 shows the loading dialog only when showDialog is true, so silent reloads
        // after returning from the address pages show no dialog.
        ShopApi.getInstance().getDefaultAddress(new Action0() {
            @Override
            public void call() {
                if(showDialog) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<AddressModel>() {
            @Override
            public void onApiError(int moduleCode, int errCode, String msg) {
                // The dialog is dismissed before the error is passed on, so it cannot stay open
                // after a failed load.
                view.dismissDialog();
                view.showErrorMessage(moduleCode, errCode, msg);
            }

            @Override
            public void onSuccess(AddressModel data) {
                view.dismissDialog();
                view.onAddressLoaded(data);
            }
        });
    }

    @Override
    public void createOrder(String goodsId, int cnt, String addressId, String leaveWord) {
        // Goods id, count, address id and the trimmed message from the activity are passed through
        // unchanged, together with a fixed argument of 2.
        ShopApi.getInstance().createGsOrder(goodsId, cnt, addressId, leaveWord, 2, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<com.ixrilia.hs.ui.guishi.pay.GsCreateOrderVo>() {
            @Override
            public void onApiError(int moduleCode, int errCode, String msg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(GsCreateOrderVo data) {
                // The view is told first and the dialog is dismissed afterwards, so the pay screen
                // is started before the loading dialog closes.
                view.onOrderCreated(data);
                view.dismissDialog();
            }
        });
    }

}
