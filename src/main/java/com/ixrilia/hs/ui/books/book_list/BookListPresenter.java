/*
 * Turns BookListFragment's requests into ShopApi calls and routes results back through View2.
 * Loads pass the sort field, page and size through; share recording hands the row position back on
 * success.
 */
package com.ixrilia.hs.ui.books.book_list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

/**
 * <P>类的描述： book list</P>
 */

public class BookListPresenter implements BookListContract.Presenter {
    private BookListContract.View2 view;

    public BookListPresenter(BookListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBookList(String orderField, int currentPage, int pageSize, final boolean showLoading) {
        ShopApi.getInstance().getBookList(orderField, currentPage, pageSize, new Action0() {
            @Override
            public void call() {
                // Only the first load asks for the dialog, but dismissDialog still runs on every
                // result.
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BookListBean>>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(List<BookListBean> datas) {
                view.dismissDialog();
                // The page is passed as received; the view decides whether it replaces or extends
                // the list.
                view.showBookList(datas);
            }
        });
    }

    @Override
    public void recordShare(int id, final int position) {
        // Always shows the loading dialog, unlike loadBookList.
        ShopApi.getInstance().addBookListShareCount(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(String message) {
                view.dismissDialog();
                // The position captured when the call was made is returned, not looked up again.
                view.onShareCountUpdated(position);
            }
        });
    }
}
