/*
 * Sends the homepage request through ShopApi and reports back to the view. The Action0 callback
 * shows the loading dialog only when showLoading is true, and both the error and success paths
 * dismiss the dialog before passing on the error codes or the raw response string.
 */
package com.ixrilia.hs.ui.books.tutorials;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class BookMainPresenter implements BookMainContract.Presenter {

    private BookMainContract.View2 view;

    public BookMainPresenter(BookMainContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPage(final JSONObject param, final boolean showLoading) {

        ShopApi.getInstance().getBookHomepage(param, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int resultCode, int statusCode, String errorMs) {
                view.dismissDialog();
                view.showErrorMessage(resultCode, statusCode, errorMs);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                view.showHomepageData(response);
            }
        });

    }
}
