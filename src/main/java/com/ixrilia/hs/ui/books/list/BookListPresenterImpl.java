/*
 * Forwards each of the three list requests to the ShopApi singleton and relays the outcome to the
 * view. Each call passes an Action0 that shows the loading dialog only when showLoading is true.
 * Each call also passes an HttpSubscriber whose error and success paths both dismiss the dialog
 * before handing the error or result to the view. The collection index and collection detail
 * requests share BookCollectIndexModel and the same view callback.
 */
package com.ixrilia.hs.ui.books.list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;

import java.util.List;

import rx.functions.Action0;

public class BookListPresenterImpl implements BookListContract.BookListPresenter {

    /**
     * Set once in the constructor and used by every callback below.
     */
    private BookListContract.BookListView view;

    public BookListPresenterImpl(BookListContract.BookListView view) {
        this.view = view;
    }

    @Override
    public void loadBookCollectByType(int collectionId, int page, int pageSize, boolean showLoading) {

        // ShopApi receives the Action0 along with the request, and the Action0 consults the
        // showLoading flag captured from this call.
        ShopApi.getInstance().getBookCollectDetail(collectionId, page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int errorCode, int code, String message) {
                // The dialog is dismissed before the error is forwarded, so it closes even when
                // the view ignores the error.
                view.dismissDialog();
                view.showErrorMessage(errorCode, code, message);
            }

            @Override
            public void onSuccess(BookCollectIndexModel response) {
                view.dismissDialog();
                // Detail results go to onBookCollectIndexLoaded, so the activity pages them
                // exactly like the index.
                view.onBookCollectIndexLoaded(response);
            }
        });
    }

    @Override
    public void loadBookGoodList(int page, int pageSize, boolean showLoading) {
        ShopApi.getInstance().getBookGoodList(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BookListDetailBean.BookGoodListBean>>() {
            @Override
            public void onApiError(int errorCode, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, code, message);
            }

            @Override
            public void onSuccess(List<BookListDetailBean.BookGoodListBean> response) {
                view.dismissDialog();
                // The list is passed on as received; the activity skips filling the grid when it
                // is null.
                view.onBookGoodListLoaded(response);
            }
        });
    }

    @Override
    public void loadBookCollectIndex(int page, int pageSize, boolean showLoading) {
        ShopApi.getInstance().getBookCollectIndex(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int errorCode, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, code, message);
            }

            @Override
            public void onSuccess(BookCollectIndexModel response) {
                view.dismissDialog();
                // Same callback as the detail request, so both feeds share one display path.
                view.onBookCollectIndexLoaded(response);
            }
        });

    }
}
