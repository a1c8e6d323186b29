/*
 * Each method sends one request and subscribes a PaySubscriber whose onSuccess hides the dialog
 * and calls exactly one view method. Some requests go through ShopApi with showLoading() as the
 * start hook. Others build an ApiService call from HttpEngine and compose onStart(showLoading())
 * and resultTransformer before subscribing. submitPay and submitVipPay get the string for the pay
 * SDK; the other methods report the outcome back. The view is the only state.
 */
package com.ixrilia.hs.ui.pay;

import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

/**
 * Pay screen presenter: loads the pay types, creates the payment for an order (or a VIP
 * purchase) and reports its outcome to the server. Every request shows the loading dialog while
 * it runs; errors go to onRequestFailed.
 */
public class PayPresenterImpl implements PayContract.PayPresenter {

    /**
     * The only field; every callback, including the loading action, calls into it.
     */
    private PayContract.PayView view;

    public PayPresenterImpl(PayContract.PayView view) {
        this.view = view;
    }

    /**
     * A new Action0 for each request, used as that request's start hook so the dialog shows when
     * the request starts.
     */
    private Action0 showLoading() {
        return new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        };
    }

    /**
     * Shared error path: it hides the dialog and forwards both codes and the message to
     * onRequestFailed. Subclasses supply only onSuccess, and each must hide the dialog itself.
     */
    private abstract class PaySubscriber<T> extends HttpSubscriber<T> {
        @Override
        public void onApiError(int httpCode, int apiCode, String message) {
            view.dismissDialog();
            view.onRequestFailed(httpCode, apiCode, message);
        }
    }

    @Override
    public void loadPayTypes() {
        HttpEngine engine = HttpEngine.getInstance();
        // Composing onStart first and resultTransformer after it lets the subscriber receive
        // List<PayModel> directly.
        engine.createService(ApiService.class).getPaymentTypes().compose(engine.onStart(showLoading()))
                .compose(engine.resultTransformer())
                .subscribe(new PaySubscriber<List<PayModel>>() {
                    @Override
                    public void onSuccess(List<PayModel> list) {
                        view.dismissDialog();
                        view.onPayModelsLoaded(list);
                    }
                });
    }

    /**
     * The server answers with the pay order string (WeChat/Alipay) the app hands to the pay SDK.
     */
    @Override
    public void submitPay(String orderCode, int payType) {
        // The answer string goes straight to startPayFromOrder.
        ShopApi.getInstance().payOrder(orderCode, payType, showLoading(), new PaySubscriber<String>() {
            @Override
            public void onSuccess(String orderString) {
                view.dismissDialog();
                view.startPayFromOrder(orderString);
            }
        });
    }

    /**
     * A VIP purchase is checked first; the answer carries the pay order string.
     */
    @Override
    public void submitVipPay(String orderCode, int payType) {
        HttpEngine engine = HttpEngine.getInstance();
        // Unlike submitPay, the answer goes to startPayFromResponse, and the request is built from
        // ApiService rather than ShopApi.
        engine.createService(ApiService.class).socialVipBuyChecking(orderCode, payType).compose(engine.onStart(showLoading()))
                .compose(engine.resultTransformer())
                .subscribe(new PaySubscriber<String>() {
                    @Override
                    public void onSuccess(String response) {
                        view.dismissDialog();
                        view.startPayFromResponse(response);
                    }
                });
    }

    @Override
    public void checkPayStatus(String orderCode) {
        // The answer is passed as is to onPaySuccessResponse.
        ShopApi.getInstance().getOrderPayStatus(orderCode, showLoading(), new PaySubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onPaySuccessResponse(data);
            }
        });
    }

    @Override
    public void onPaySucceeded(final String orderCode) {
        // The answer data is not used; the view gets back the order code it was called with.
        ShopApi.getInstance().getPayResult(orderCode, showLoading(), new PaySubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onPayCompleted(orderCode);
            }
        });
    }

    @Override
    public void onPayFailed(final String orderCode) {
        HttpEngine engine = HttpEngine.getInstance();
        // buyFailed sends only the order code; on success the view hears onPayCancelled with that
        // code.
        engine.createService(ApiService.class).buyFailed(orderCode).compose(engine.onStart(showLoading()))
                .compose(engine.resultTransformer())
                .subscribe(new PaySubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.onPayCancelled(orderCode);
                    }
                });
    }

    @Override
    public void reportVipPaySuccess(final String orderCode, int payType) {
        // The answer data is not used; onPayConfirmed gets the order code.
        ShopApi.getInstance().buySuccessVip(orderCode, payType, showLoading(), new PaySubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onPayConfirmed(orderCode);
            }
        });
    }

    @Override
    public void reportVipPayFailure(final String orderCode, int payType) {
        HttpEngine engine = HttpEngine.getInstance();
        // Unlike onPayFailed, this sends the pay type along with the code, but both end in
        // onPayCancelled.
        engine.createService(ApiService.class).buyFail(orderCode, payType).compose(engine.onStart(showLoading()))
                .compose(engine.resultTransformer())
                .subscribe(new PaySubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.onPayCancelled(orderCode);
                    }
                });
    }
}
