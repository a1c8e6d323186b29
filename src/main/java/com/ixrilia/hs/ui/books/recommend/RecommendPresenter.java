/*
 * Connects the book-list recommendation view to ShopApi. Each method makes exactly one API call
 * and passes two callbacks. An Action0 asks the view to show loading. An HttpSubscriber dismisses
 * the dialog and then reports the result: the payload goes to a view callback, and API errors go
 * to showErrorMessage. The view given to the constructor receives every callback.
 */
package com.ixrilia.hs.ui.books.recommend;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesDetailModel;

import rx.functions.Action0;

public class RecommendPresenter implements BookListRecommendContract.Presenter {
    /**
     * Held for the presenter's whole life and called from every request callback, including the
     * asynchronous ones.
     */
    private BookListRecommendContract.View2 view;

    public RecommendPresenter(BookListRecommendContract.View2 view) {
        this.view = view;
    }

    /**
     * Records a share of the book list (its id). The reply string is passed to the view's onVisitRecorded callback, and
     * API errors go to showErrorMessage.
     */
    @Override
    public void recordVisit(int topicId) {
        // The loading callback pairs with dismissDialog in both outcomes of the subscriber, so the
        // dialog is closed whether the call succeeds or returns an API error.
        ShopApi.getInstance().recordVisit(topicId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int page, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(page, code, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onVisitRecorded(data);
            }
        });
    }

    @Override
    public void loadDetail(int topicId, Integer collect, boolean forceLoad) {

        ShopApi.getInstance().getFeaturesDetail(topicId, collect,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<FeaturesDetailModel>() {
                    @Override
                    public void onApiError(int page, int code, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(page, code, message);
                    }

                    @Override
                    public void onSuccess(FeaturesDetailModel data) {
                        view.dismissDialog();
                        view.onFeaturesDetailLoaded(data);
                    }
                });
    }

    @Override
    public void addCollect(int topicId, int goodsId) {
        // The reply string goes to onCollectChanged, the same callback that removeCollect uses.
        ShopApi.getInstance().addCollect(topicId, goodsId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int page, int code, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(page, code, message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        // The view receives the same callback for adding and for removing. It
                        // cannot tell from the call alone which of the two requests answered.
                        view.onCollectChanged(data);
                    }
                });
    }

    @Override
    public void removeCollect(int topicId, int goodsId) {
        // Mirrors addCollect with the same topic and goods ids. Only the ShopApi method called is
        // different.
        ShopApi.getInstance().removeCollect(topicId, goodsId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int page, int code, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(page, code, message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.onCollectChanged(data);
                    }
                });
    }
}
