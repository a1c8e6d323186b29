/*
 * Passes the article screen's requests to ShopApi and sends each outcome back to the view. Loading
 * an article sends the id and the screen density, then hands the result to onArticleLoaded or
 * showErrorMessage. Adding or cancelling a collect shows the loading dialog and dismisses it on
 * either outcome before reporting success or the error.
 */
package com.ixrilia.hs.ui.article;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;

import rx.functions.Action0;

public class ArticlePresenter implements ArticleContract.Presenter {

    /**
     * Kept for the presenter's whole lifetime; every callback below reports to it.
     */
    private ArticleContract.ArticleView view;

    public ArticlePresenter(ArticleContract.ArticleView view) {
        this.view = view;
    }

    @Override
    public void loadArticle(String articleId, int dpi) {
        ShopApi.getInstance().requestArticleDetail(articleId, dpi, new Action0() {
            @Override
            public void call() {
                // no loading dialog while the article is requested
            }
        }, new HttpSubscriber<ArticleModel>() {
            @Override
            public void onApiError(int code, int statusCode, String message) {
                view.showErrorMessage(code, statusCode, message);
            }

            @Override
            public void onSuccess(ArticleModel data) {
                view.onArticleLoaded(data);
            }
        });
    }

    @Override
    public void addCollect(int id, int collect_type) {
        // ShopApi takes the collect type first and the id second, which is the reverse of this
        // method's parameter order.
        ShopApi.getInstance().requestAddCollect(collect_type, id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int code, String message) {
                // The dialog is dismissed before the error is shown, so it does not stay up after
                // a failed request.
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onCollectSuccess();
            }
        });
    }

    @Override
    public void cancelCollect(int id, int collect_type) {
        // Mirrors addCollect; only the ShopApi call and the success callback differ.
        ShopApi.getInstance().requestCancelCollect(collect_type, id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onCancelCollectSuccess();
            }
        });
    }
}
