/*
 * Turns the view's requests into ShopApi calls and routes each outcome back to the view. Each call
 * passes ShopApi a start hook and a subscriber. On success and on error, dismissDialog is called
 * first, and then the result or error goes to the view. The view is stored for the presenter's
 * lifetime and is never cleared.
 */
package com.ixrilia.hs.ui.wine.channel;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.wine.album.ShareInfoModel;

import rx.functions.Action0;

public class WineChannelPresenterImpl implements WineChannelContract.CertificationPresenter {

    private WineChannelContract.CertificationView view;

    public WineChannelPresenterImpl(WineChannelContract.CertificationView view) {
        this.view = view;
    }

    @Override
    public void loadData(JSONObject params, final boolean isNeedLoading) {
        // The hook asks for the loading dialog only when isNeedLoading is true; a pull-to-refresh
        // passes false.
        ShopApi.getInstance().getHomeModuleData(params, new Action0() {
            @Override
            public void call() {
                if (isNeedLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int stateCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(type, stateCode, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showData(result);
            }
        });
    }

    @Override
    public void loadShareInfo() {
        // The hook does nothing, so this request never opens the dialog. It still dismisses the
        // dialog on completion, which can close one opened by loadData.
        ShopApi.getInstance().getShareInfo(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ShareInfoModel>() {
            @Override
            public void onApiError(int type, int stateCode, String message) {
                // Errors from this request also go to showErrorMessage, which the activity treats
                // like a failed home load.
                view.dismissDialog();
                view.showErrorMessage(type, stateCode, message);
            }

            @Override
            public void onSuccess(ShareInfoModel result) {
                view.dismissDialog();
                view.showShareInfo(result);
            }
        });
    }
}
