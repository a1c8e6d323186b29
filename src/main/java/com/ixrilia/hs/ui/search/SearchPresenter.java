/*
 * Loads hot search keywords and paged keyword searches through ShopApi, forwarding each result to
 * the held search view. Both requests show the loading dialog at start and dismiss it on either
 * outcome. They then pass the model, or the error code, type and message, to the view.
 */
package com.ixrilia.hs.ui.search;

import android.text.TextUtils;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class SearchPresenter implements SearchContract.SearchPresenterApi {

    private SearchContract.SearchViewApi view;

    public SearchPresenter(SearchContract.SearchViewApi view) {
        this.view = view;
    }

    @Override
    public void search(String keyword,int pageIndex, int pageSize) {
        // A null or empty keyword returns with no request and no callbacks at all; a
        // whitespace-only keyword is not empty and is sent as is.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // pageIndex and pageSize go to the API unchanged.
        ShopApi.getInstance().searchGoods(keyword, pageIndex, pageSize
                , new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<SearchResultModel>() {
                    @Override
                    public void onApiError(int errorCode, int errorType, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, errorType, message);
                    }

                    @Override
                    public void onSuccess(SearchResultModel model) {
                        view.dismissDialog();
                        view.onSearchResultLoaded(model);
                    }
                });
    }

    @Override
    public void loadHotKeywords() {
        // Same show-then-dismiss pattern as search, but with no input check since there is no
        // argument.
        ShopApi.getInstance().getHotKeywords(new Action0() {
                                    @Override
                                    public void call() {
                                        view.showLoading();
                                    }
                                }
                , new HttpSubscriber<SearchHotKeywordModel>() {
                    @Override
                    public void onApiError(int errorCode, int errorType, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, errorType, message);
                    }

                    @Override
                    public void onSuccess(SearchHotKeywordModel model) {
                        view.dismissDialog();
                        view.onHotKeywordsLoaded(model);
                    }
                });
    }
}
