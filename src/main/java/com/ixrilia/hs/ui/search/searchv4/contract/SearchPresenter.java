/*
 * Runs a product search through the shop API and reports back to the view. The start action shows
 * the loading dialog only when isShow is set. Both the error path and the success path dismiss the
 * dialog before passing on the error details or the result.
 */
package com.ixrilia.hs.ui.search.searchv4.contract;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;

import rx.functions.Action0;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View2 view;

    public SearchPresenter(SearchContract.View2 view) {
        this.view = view;
    }

    @Override
    public void search(String keyword, String sortKeyWord, int page, int pageSize, final boolean isShow) {
        ShopApi.getInstance().searchProducts(keyword, sortKeyWord, page, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShow){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<SearchResultVo>() {
            @Override
            public void onApiError(int responseCode, int responseFlag, String msg) {
                // The dialog is dismissed on both paths whether or not isShow was set, so callers
                // need not track it.
                view.dismissDialog();
                view.showErrorMessage(responseCode, responseFlag, msg);
            }

            @Override
            public void onSuccess(SearchResultVo vo) {
                view.dismissDialog();
                view.onSearchSuccess(vo);
            }
        });

    }


}
