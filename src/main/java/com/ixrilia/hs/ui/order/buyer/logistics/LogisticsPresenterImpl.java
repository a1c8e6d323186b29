/*
 * Turns each presenter request into a ShopApi call and routes the outcome back to the view it was
 * built with. Every call hands ShopApi a no-argument callback plus an HttpSubscriber; the two
 * logistics loads show the loading dialog from that callback, and the block-status and logistics
 * handlers dismiss the dialog before reporting. Failures of both logistics loads are reported with
 * request code 101 in place of the server code, which is how the view tells them apart.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

import rx.functions.Action0;

public class LogisticsPresenterImpl implements LogisticsContract.LogisticsPresenter {

    /**
     * Set once in the constructor; every response handler below calls back into it.
     */
    private LogisticsContract.LogisticsView view;

    public LogisticsPresenterImpl(LogisticsContract.LogisticsView view) {
        this.view = view;
    }

    @Override
    public void loadRecommendations(List<String> exCodeList, String mailNo, int type) {
        ShopApi.getInstance().getLogisticsRecommendations(exCodeList, mailNo, type, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<ViewLogisticsRecommendModel>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // Passes the server code through unchanged, unlike the logistics loads, which
                // substitute 101.
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(List<ViewLogisticsRecommendModel>
                                          viewLogisticsRecommendModels) {
                view.onRecommendationsLoaded(viewLogisticsRecommendModels);
            }
        });
    }

    @Override
    public void checkBlockStatus(long userId) {
        ShopApi.getInstance().getBlockStatus(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BlackListModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(BlackListModel blackListModel) {
                view.dismissDialog();
                view.onBlackListLoaded(blackListModel);
            }
        });
    }

    @Override
    public void loadLogisticsByCode(String url, String mailNo) {
        // Here the first argument is a query URL and the second a mail number, as passed from the
        // activity's code-based branch.
        ShopApi.getInstance().getLogisticsByCode(url, mailNo, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                // 101 replaces the server code so the view blanks the logistics fields instead of
                // treating this as a generic error; the sub-code and message still pass through.
                view.showErrorMessage(101, subCode, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel viewLogisticsModel) {
                view.dismissDialog();
                view.onLogisticsLoaded(viewLogisticsModel);
            }
        });
    }

    @Override
    public void loadLogisticsByOrder(String code, String id, Long refundId) {
        ShopApi.getInstance().getLogisticsByOrder(code, id, refundId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<ViewLogisticsModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(101, subCode, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel viewLogisticsModel) {
                view.dismissDialog();
                view.onLogisticsLoaded(viewLogisticsModel);
            }
        });
    }
}
