/*
 * Makes two ShopApi calls for one listener and reports each result through the PhotoSourceListener
 * given to the constructor. Neither call shows a loading dialog from here, since both start
 * actions are empty, and every API error goes to onRequestFailed unchanged.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * Loads the seller summary for the old seller "mine" page and saves its cover picture.
 */
public class SellerMinePresenter {

    private SellerMineContract.PhotoSourceListener view;

    public SellerMinePresenter(SellerMineContract.PhotoSourceListener view) {
        this.view = view;
    }

    public void requestPersonInfo(long uid) {
        ShopApi.getInstance().getSellerPersonInfo(uid, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<SellerPersonInfoVo>() {
            @Override
            public void onApiError(int type, int code, String error) {
                view.onRequestFailed(type, code, error);
            }

            @Override
            public void onSuccess(SellerPersonInfoVo info) {
                // A null body produces no callback at all, so the listener gets neither success
                // nor failure.
                if (info != null) {
                    view.onPersonInfoLoaded(info);
                }
            }
        });
    }

    public void updateBgImage(final String url) {
        // The caller already shows the loading dialog (from the picture upload).
        ShopApi.getInstance().setUserBgImage(url, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int code, String error) {
                view.onRequestFailed(type, code, error);
            }

            @Override
            public void onSuccess(String result) {
                // Hands back the url that was sent, not the server's reply string, which is
                // ignored.
                view.onImageUploaded(url);
            }
        });
    }
}
