/*
 * Fetches one page of a theme's list through ShopApi and passes the outcome back to the view. In
 * both outcomes the loading dialog is dismissed first. Then the model goes to showGhostHome, or
 * the error codes and message go to showErrorMessage, where the activity stops the refresh spinner
 * and resets the footer.
 */
package com.ixrilia.hs.ui.ghost.home;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class GhostHomePresenter implements GhostHomeContract.Presenter{
    private GhostHomeContract.View2 view;

    public GhostHomePresenter(GhostHomeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadData(String themeId, int pageNum, int pageSize) {
        ShopApi.getInstance().getGhostHome(themeId, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<GhostHomeModel>() {
            @Override
            public void onApiError(int errorId, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorId, code, message);
            }

            @Override
            public void onSuccess(GhostHomeModel m) {
                view.dismissDialog();
                view.showGhostHome(m);
            }
        });
    }
}
