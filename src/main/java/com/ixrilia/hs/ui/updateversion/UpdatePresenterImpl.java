/*
 * Forwards each request to the shared ShopApi and relays the outcome to the view it was built
 * with. The Action0 callback shows loading, an API error goes to showErrorMessage, and a success
 * goes to the matching view callback. It keeps no state besides the view, so each call is
 * independent.
 */
package com.ixrilia.hs.ui.updateversion;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * 版本相关桥接
 */

public class UpdatePresenterImpl implements UpdateContract.Presenter {

    private UpdateContract.UpdateView view;

    public UpdatePresenterImpl(UpdateContract.UpdateView view) {
        this.view = view;
    }

    @Override
    public void loadServicePhones() {
        ShopApi.getInstance().getServicePhone(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<ServicePhoneVo>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.showErrorMessage(code, subCode, msg);
            }

            @Override
            public void onSuccess(ServicePhoneVo data) {
                view.onServicePhonesLoaded(data);
            }
        });
    }

    /**
     * The showToast flag goes to the HttpSubscriber constructor, and version is passed to
     * getUpdateInfo unchanged. Deciding whether an update exists is left to the view's
     * onUpdateInfoLoaded.
     */
    @Override
    public void checkUpdate(int version,final boolean showToast) {
        ShopApi.getInstance().getUpdateInfo(version,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<UpdateAppInfo>(showToast) {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {

                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(UpdateAppInfo data) {

                        view.onUpdateInfoLoaded(data);
                    }
                });
    }
}
