/*
 * Turns each CollectPresenter request into one ShopApi call and routes the reply to the single
 * view given at construction. Every call passes an Action0, which here either shows the loading
 * dialog or does nothing. It also passes an HttpSubscriber whose success and error paths dismiss
 * the dialog before notifying the view. List loads end in onListLoaded or onCollectIndexLoaded;
 * removals end in onItemDeleted, or in showEmpty when the id is null.
 */
package com.ixrilia.hs.ui.user.collect.list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;

import rx.functions.Action0;

/**
 * @description 收藏的契约类实现
 */
public class CollectPresenterImpl implements CollectContract.CollectPresenter {

    private CollectContract.CollectView view;

    public CollectPresenterImpl(CollectContract.CollectView view) {
        this.view = view;
    }

    @Override
    public void loadFeatures(int page, int pageSize, final boolean isRefresh) {
        ShopApi.getInstance().getLookFeatureList(page, pageSize, new Action0() {
            @Override
            public void call() {
                // isRefresh only decides whether the dialog appears; the request is made either
                // way.
                if (isRefresh) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BuyerFeatureModel>>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                // Dismissing first means no dialog is left open while the view handles the error.
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(List<BuyerFeatureModel> items) {
                view.dismissDialog();
                // In CollectFeatureFragment this fills or extends the adapter and then advances
                // the page counter.
                view.onListLoaded(items);
            }
        });
    }

    /**
     * Always shows the loading dialog. id is captured as final so that onSuccess can report which
     * item was removed.
     */
    @Override
    public void deleteFeature(int type, final int id) {
        ShopApi.getInstance().deleteFeature(type, id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onItemDeleted(s, id);
            }
        });
    }

    /**
     * Uses the same callbacks as loadFeatures, so the fragment's own type is what decides which of
     * the two it calls.
     */
    @Override
    public void loadCollectedFeatures(int page, int pageSize, final boolean isRefresh) {
        // Loads the collected list, while loadFeatures loads the footprint list.
        ShopApi.getInstance().getCollectFeatureList(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (isRefresh) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<BuyerFeatureModel>>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(List<BuyerFeatureModel> items) {
                view.dismissDialog();
                view.onListLoaded(items);
            }
        });
    }

    /**
     * The Action0 is empty, so no dialog is shown. A null id is sent to ShopApi unchanged, and
     * success then calls showEmpty. A non-null id is unboxed for onItemDeleted only after the null
     * check.
     */
    @Override
    public void cancelCollect(final Integer id) {
        ShopApi.getInstance().cancelCollect(id, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                if (id != null) {
                    view.onItemDeleted(s, id);
                } else {
                    view.showEmpty(s);
                }
            }
        });
    }

    /**
     * Mirrors cancelCollect through ShopApi.cancelFollow, with the same null-id rule and no
     * dialog.
     */
    @Override
    public void cancelFollow(Integer id) {
        ShopApi.getInstance().cancelFollow(id, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                if (id != null) {
                    view.onItemDeleted(s, id);
                } else {
                    view.showEmpty(s);
                }
            }
        });
    }

    /**
     * Unlike the other calls, an error here only dismisses the dialog, and the view is not told of
     * it.
     */
    @Override
    public void deleteBook(final int id) {
        ShopApi.getInstance().deleteBook(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onItemDeleted(s, id);
            }
        });
    }

    /**
     * First-page results come back through onCollectIndexLoaded. The view receives the model
     * without being told which page it was.
     */
    @Override
    public void loadCollectIndex(int page, int pageSize, final boolean isRefresh) {
        ShopApi.getInstance().getCollectIndex(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (isRefresh) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(BookCollectIndexModel collectIndexModel) {
                view.dismissDialog();
                view.onCollectIndexLoaded(collectIndexModel);
            }
        });
    }

    /**
     * Calls getMoreCollectIndex instead of getCollectIndex but ends in the same
     * onCollectIndexLoaded. The view must therefore track whether it asked for more items.
     */
    @Override
    public void loadMoreCollectIndex(int page, int pageSize, final boolean isRefresh) {
        ShopApi.getInstance().getMoreCollectIndex(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (isRefresh) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BookCollectIndexModel>() {
            @Override
            public void onApiError(int code, int childCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, childCode, msg);
            }

            @Override
            public void onSuccess(BookCollectIndexModel collectIndexModel) {
                view.dismissDialog();
                view.onCollectIndexLoaded(collectIndexModel);
            }
        });
    }

}
