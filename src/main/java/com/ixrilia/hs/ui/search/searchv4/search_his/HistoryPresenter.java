/*
 * Loads, deletes and clears the user's search history and loads hot keywords through ShopApi,
 * forwarding each outcome to the history view. Every call passes an empty start action, so none of
 * them shows a loading dialog. Every error goes to showErrorMessage. The calls are independent and
 * may complete in any order; the fragment fires loadHotKeywords and loadHistory back to back.
 */
package com.ixrilia.hs.ui.search.searchv4.search_his;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.search.searchv4.model.SearchHotListVo;

import java.util.List;

import rx.functions.Action0;

public class HistoryPresenter implements HistoryContract.HistoryActions {

    private HistoryContract.HistoryView view;

    public HistoryPresenter(HistoryContract.HistoryView view) {
        this.view = view;
    }

    @Override
    public void deleteHistory(String keyword) {
        ShopApi.getInstance().deleteSearchHistory(keyword, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                view.showErrorMessage(status, code, msg);
            }

            @Override
            public void onSuccess(String body) {
                view.onHistoryDeleted();
            }
        });
    }

    @Override
    public void clearHistory() {
        ShopApi.getInstance().clearSearchHistory(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                view.showErrorMessage(status, code, msg);
            }

            @Override
            public void onSuccess(String body) {
                view.onHistoryCleared();
            }
        });
    }

    @Override
    public void loadHistory() {
        ShopApi.getInstance().getSearchHistory(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<String>>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                view.showErrorMessage(status, code, msg);
            }

            @Override
            public void onSuccess(List<String> body) {
                view.showHistory(body);
            }
        });
    }

    @Override
    public void loadHotKeywords() {
        ShopApi.getInstance().getHotSearchList(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<SearchHotListVo>>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                view.showErrorMessage(status, code, msg);
            }

            @Override
            public void onSuccess(List<SearchHotListVo> body) {
                view.showHotKeywords(body);
            }
        });

    }
}
