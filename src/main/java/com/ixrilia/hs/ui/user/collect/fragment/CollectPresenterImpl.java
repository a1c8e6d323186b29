/*
 * Each method starts one ShopApi request, passing an Action0 from onStart and a new subscriber
 * that reports to the single view it holds. Product loads use productsSubscriber, book list loads
 * use featuresSubscriber, and all four removal methods use removeSubscriber with onStart(true).
 * Load subscribers close progress with hideProgress and removal subscribers with dismissDialog,
 * whether the request succeeds or fails. The view handles a null id on removal as "list cleared"
 * rather than as a single deleted row.
 */
package com.ixrilia.hs.ui.user.collect.fragment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;

import rx.functions.Action0;

/**
 * Loads and removes the collected / viewed products and book lists of the collect pages. The
 * loading dialog is shown only when asked for; both outcomes close it.
 */
public class CollectPresenterImpl implements CollectContract.CollectPresenter {

    /**
     * Set once in the constructor; every callback below calls it directly.
     */
    private CollectContract.CollectView view;

    public CollectPresenterImpl(CollectContract.CollectView view) {
        this.view = view;
    }

    /**
     * Runs when the request starts. With false nothing is shown, but the subscribers still call
     * hideProgress or dismissDialog when the request ends.
     */
    private Action0 onStart(final boolean isShowProgress) {
        return new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoadingDialog();
                }
            }
        };
    }

    /**
     * Shared by loadCollectProducts and loadLookProducts; each call builds a fresh subscriber for
     * its own request.
     */
    private HttpSubscriber<BookCollectIndexModel> productsSubscriber() {
        return new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int type, int code, String msg) {
                view.hideProgress();
                view.onError(type, code, msg);
            }

            @Override
            public void onSuccess(BookCollectIndexModel model) {
                view.hideProgress();
                view.onProductsLoaded(model);
            }
        };
    }

    /**
     * Works like productsSubscriber for book lists: the list is handed to the view as received,
     * possibly empty or null.
     */
    private HttpSubscriber<List<BuyerFeatureModel>> featuresSubscriber() {
        return new HttpSubscriber<List<BuyerFeatureModel>>() {
            @Override
            public void onApiError(int type, int code, String msg) {
                view.hideProgress();
                view.onError(type, code, msg);
            }

            @Override
            public void onSuccess(List<BuyerFeatureModel> list) {
                view.hideProgress();
                view.onFeatureListLoaded(list);
            }
        };
    }

    /** A null id means the whole list was cleared. */
    private HttpSubscriber<String> removeSubscriber(final Integer id) {
        // The id is captured when the request starts and decides on success which view callback
        // runs; errors go to onError either way.
        return new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int code, String msg) {
                view.dismissDialog();
                view.onError(type, code, msg);
            }

            @Override
            public void onSuccess(String msg) {
                view.dismissDialog();
                // For example, cancelCollect(null) ends in onDataEmpty(msg), and deleteCollect(2,
                // 15) ends in onDeleteSuccess(msg, 15).
                if (id != null) {
                    view.onDeleteSuccess(msg, id);
                } else {
                    view.onDataEmpty(msg);
                }
            }
        };
    }

    @Override
    public void loadCollectProducts(int page, int pageSize, boolean isShowProgress) {
        // Collected products come from getMoreCollectIndex, while viewed ones come from
        // getCollectIndex below.
        ShopApi.getInstance().getMoreCollectIndex(page, pageSize, onStart(isShowProgress), productsSubscriber());
    }

    @Override
    public void loadLookProducts(int page, int pageSize, boolean isShowProgress) {
        ShopApi.getInstance().getCollectIndex(page, pageSize, onStart(isShowProgress), productsSubscriber());
    }

    @Override
    public void loadCollectBooks(int page, int pageSize, boolean isShowProgress) {
        ShopApi.getInstance().getCollectFeatureList(page, pageSize, onStart(isShowProgress), featuresSubscriber());
    }

    @Override
    public void loadLookBooks(int page, int pageSize, boolean isShowProgress) {
        ShopApi.getInstance().getLookFeatureList(page, pageSize, onStart(isShowProgress), featuresSubscriber());
    }

    @Override
    public void cancelProductCollect(Integer id) {
        // The Integer id goes through unchanged, so a null reaches both cancelFollow and
        // removeSubscriber, where it selects onDataEmpty.
        ShopApi.getInstance().cancelFollow(id, onStart(true), removeSubscriber(id));
    }

    @Override
    public void deleteProductCollect(int id) {
        // The int id is boxed for removeSubscriber, so it is never null and success always goes to
        // onDeleteSuccess.
        ShopApi.getInstance().deleteBook(id, onStart(true), removeSubscriber(id));
    }

    @Override
    public void deleteCollect(int type, int id) {
        // type goes only to deleteFeature; which callback runs on success depends on the id alone.
        ShopApi.getInstance().deleteFeature(type, id, onStart(true), removeSubscriber(id));
    }

    @Override
    public void cancelCollect(Integer id) {
        ShopApi.getInstance().cancelCollect(id, onStart(true), removeSubscriber(id));
    }
}
