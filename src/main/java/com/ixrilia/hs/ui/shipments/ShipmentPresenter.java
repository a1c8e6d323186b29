/*
 * Forwards shipment actions from the shipping screen to ShopApi and turns each reply into a view
 * update. Every method has the same shape: it sends one ShopApi request with an Action0 hook and
 * an HttpSubscriber. The hook usually puts up the loading dialog. The subscriber dismisses the
 * dialog and then reports either the error or the result to the view. The only shared state is the
 * view given to the constructor, and no method returns a value, so results reach the caller only
 * through the view callbacks.
 */
package com.ixrilia.hs.ui.shipments;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class ShipmentPresenter implements ShipmentContract.ShipmentPresenter {

    /**
     * Set once by the constructor and read by every callback; a null view would fail only when a
     * reply arrives, as a NullPointerException inside the subscriber.
     */
    private ShipmentContract.ShipmentView view;

    public ShipmentPresenter(ShipmentContract.ShipmentView view) {
        this.view = view;
    }

    @Override
    public void shipOrders(String expressCompany, String expressName, String expressNo, List<Long> orderNo) {
        // All order numbers go in one request, so one reply covers the whole list; expressCompany
        // is read in onSuccess, so it must stay effectively final for the anonymous class to
        // capture it.
        ShopApi.getInstance().shipOrders(expressCompany, expressName, expressNo, orderNo, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int code, String error) {
                // Every handler here dismisses the dialog first, then hands level, code and
                // message to the view unchanged.
                view.dismissDialog();
                view.showErrorMessage(level, code, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onOrderShipped(expressCompany);
            }
        });
    }

    @Override
    public void modifyOrderShipment(long orderNo, String expressName, String expressNo) {
        ShopApi.getInstance().modifyOrderShipment(orderNo, expressName, expressNo, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, code, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The reply string is passed on as it arrives, without parsing.
                view.onModifySuccess(s);
            }
        });
    }

    @Override
    public void queryExpressCompany(String keyWord) {
        // The start hook is empty, so a keyword lookup shows no loading dialog, yet onApiError and
        // onSuccess still call dismissDialog.
        ShopApi.getInstance().queryExpressCompany(keyWord, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<ExpressCompanyModel>>() {
            @Override
            public void onApiError(int level, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, code, error);
            }

            @Override
            public void onSuccess(List<ExpressCompanyModel> expressCompanyModel) {
                view.dismissDialog();
                view.onExpressListLoaded(expressCompanyModel);
            }
        });
    }

    @Override
    public void shipOrderForUser(String expressCompany, String expressName, final String orderNo, int affairsType) {
        ShopApi.getInstance().shipOrderForUser(expressCompany, expressName, orderNo, affairsType, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, code, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // orderNo is declared final because this callback captures it and hands it to
                // onOrderShipped.
                view.onOrderShipped(orderNo);
            }
        });
    }

    @Override
    public void shipRefund(long orderNo, String expressCompany, String expressNo) {
        ShopApi.getInstance().shipRefund(orderNo, expressCompany, expressNo, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int code, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onRefundSuccess(s);
            }
        });
    }

    @Override
    public void modifyShipment(String affairsType, String expressName, String trackingNumber) {
        ShopApi.getInstance().modifyShipment(trackingNumber, affairsType, expressName, new Action0() {
            @Override
            public void call() {
               view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(level, code, error);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onShipmentSuccess(s);
            }
        });
    }
}
