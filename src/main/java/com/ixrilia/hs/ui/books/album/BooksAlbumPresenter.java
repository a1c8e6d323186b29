/*
 * Runs the four album and collection requests through ShopApi and reports the results to one
 * View2. Each method gives ShopApi an Action0, which calls showLoading only when show is true, and
 * an HttpSubscriber. On either outcome the subscriber first dismisses the dialog, then passes the
 * parsed model to the matching show method or the error to showErrorMessage. The presenter keeps
 * no state except the view; page and pageSize pass through unchanged.
 */
package com.ixrilia.hs.ui.books.album;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;

import java.util.List;

import rx.functions.Action0;

public class BooksAlbumPresenter implements BooksAlbumContract.Presenter {
    /**
     * The single view that every callback reports to; set once in the constructor.
     */
    private BooksAlbumContract.View2 view;

    public BooksAlbumPresenter(BooksAlbumContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadCollectList(String sort, int currentPage, int pageSize, boolean show) {
        ShopApi.getInstance().getCollectList(sort, currentPage, pageSize, new Action0() {
            @Override
            public void call() {
                // show is captured by the anonymous class, which Java allows because the parameter
                // is effectively final.
                if (show) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int code, int errorCode, String msg) {
                // Dismissing first means the dialog is gone even when the view only ends its
                // refresh on error.
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, msg);
            }

            @Override
            public void onSuccess(BookCollectIndexModel pagerBean) {
                view.dismissDialog();
                // A loadCollectList result goes to showCollectPage.
                view.showCollectPage(pagerBean);
            }
        });
    }

    @Override
    public void loadGoodList(int id, String sort, int currentPage, int pageSize, boolean show) {
        ShopApi.getInstance().getGoodList(id, sort, currentPage, pageSize, new Action0() {
            @Override
            public void call() {
                if (show) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BookListDetailBean.BookGoodListBean>>() {
            @Override
            public void onApiError(int code, int errorCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, msg);
            }

            @Override
            public void onSuccess(List<BookListDetailBean.BookGoodListBean> pagerBean) {
                view.dismissDialog();
                // The list reaches the view as-is, so the view must handle a null or empty result,
                // as showGoodList does.
                view.showGoodList(pagerBean);
            }
        });
    }

    @Override
    public void loadCollectPage(String sort, int currentPage, int pageSize, boolean show) {
        ShopApi.getInstance().getCollectPage(sort, currentPage, pageSize, new Action0() {
            @Override
            public void call() {
                if (show) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int code, int errorCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, msg);
            }

            @Override
            public void onSuccess(BookCollectIndexModel pagerBean) {
                view.dismissDialog();
                // loadCollectPage answers through showCollectIndex, the reverse of
                // loadCollectList's pairing.
                view.showCollectIndex(pagerBean);
            }
        });
    }

    @Override
    public void loadAlbum(int id, String sort, boolean show) {
        // The album request takes no page or page size, so all of the album's goods arrive in one
        // response.
        ShopApi.getInstance().getAlbum(id, sort, new Action0() {
            @Override
            public void call() {
                if (show) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BooksAlbumListModel>() {
            @Override
            public void onApiError(int code, int errorCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, msg);
            }

            @Override
            public void onSuccess(BooksAlbumListModel pagerBean) {
                view.dismissDialog();
                view.showAlbum(pagerBean);
            }
        });
    }
}
