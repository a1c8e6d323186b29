/*
 * Fetches the home modules for HomeFragment through ShopApi and reports the result back through
 * the View2 contract. The view given to the constructor is held for every later callback.
 * loadHomeData hands ShopApi an action that shows the loading dialog only when loading is true,
 * and a subscriber that dismisses the dialog before forwarding either the raw response string to
 * showHomeData or the error to showErrorMessage with the fixed type 112.
 */
package com.ixrilia.hs.ui.home;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View2 view;

    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int category, int page) {
    }

    @Override
    public void loadHomeData(JSONObject requestParams, final boolean loading) {
        ShopApi.getInstance().getHomepageModules(requestParams, new Action0() {
            @Override
            public void call() {
                if (loading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int message, int code, String error) {
                view.dismissDialog();
                view.showErrorMessage(message, 112, error);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.showHomeData(data);
            }
        });
    }
}
