/*
 * Each loadOrders call makes one ShopApi request and reports to the MineView in order:
 * onRequestStart when it starts, then either showAccountDetail with the answer or onRequestError
 * with the type, code and message.
 */
package com.ixrilia.hs.ui.partner.partner_account.order;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;

import rx.functions.Action0;

/**
 * Loads a page of the partner's orders (getPartnerOrderList) for the order list.
 */
public class OrderPresenter {

    private OrderContract.MineView view;

    public OrderPresenter(OrderContract.MineView view) {
        this.view = view;
    }

    /**
     * page and count go to getPartnerOrderList unchanged. The presenter keeps no paging state, so
     * the caller tracks which page to ask for next.
     */
    public void loadOrders(int page, int count) {
        ShopApi.getInstance().getPartnerOrderList(page, count, new Action0() {
            @Override
            public void call() {
                view.onRequestStart();
            }
        }, new HttpSubscriber<HsParnterAccountDetailVo>() {
            @Override
            public void onSuccess(HsParnterAccountDetailVo result) {
                view.showAccountDetail(result);
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onRequestError(type, errorCode, error);
            }
        });
    }
}
