/*
 * Sends block-list requests through ShopApi and reports the results to the view given at
 * construction. Each request passes an Action0, which shows loading only when asked, and an
 * HttpSubscriber. Both its error and success branches dismiss the dialog before handing the error
 * or data to the view.
 */
package com.ixrilia.hs.ui.user.blacklist;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

public class BlackListPresenterImpl implements BlackListContract.BlackListPresenter {

    /**
     * Callbacks use it without a null check, so a null view would throw once a response arrives.
     */
    private BlackListContract.BlackListView view;

    public BlackListPresenterImpl(BlackListContract.BlackListView view) {
        this.view = view;
    }

    /**
     * blockStatus is captured so onSuccess can pass it back with the server message, because the
     * response string alone does not say which action it answers.
     */
    @Override
    public void blockUser(long userId, final int blockStatus, final boolean showLoading) {
        ShopApi.getInstance().blockUser(userId, blockStatus, new rx.functions.Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showBlockResult(s, blockStatus);
            }
        });
    }

    @Override
    public void loadBlackList(final int page, final int pageSize, final boolean showLoading) {
        // page and pageSize go to the API unchanged, and each page comes back to the view as its
        // own list.
        ShopApi.getInstance().getBlacklist(page, pageSize, new rx.functions.Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BlackListModel>>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
            }

            @Override
            public void onSuccess(List<BlackListModel> models) {
                view.dismissDialog();
                view.showBlackList(models);
            }
        });
    }
}
