/*
 * Turns the contract's requests into ShopApi calls and routes each result back to the view. Each
 * call passes an Action0 that shows the loading dialog, and an HttpSubscriber whose callbacks
 * first dismiss the dialog and then report either an error or the result. The four list loads show
 * the dialog only when showLoading is set, while the two deletions always show it. All list loads
 * end in showArticles, so the view's own pageNum decides whether to replace or append.
 */
package com.ixrilia.hs.ui.article.list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;

import java.util.List;

import rx.functions.Action0;

public class ArticleListPresenterImpl implements ArticleListContract.Presenter {

    /**
     * Set once in the constructor and used by every callback; nothing here clears it.
     */
    private ArticleListContract.View2 view;

    public ArticleListPresenterImpl(ArticleListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void searchArticles(String keyWord, int pageNum, int pageSize, boolean showLoading) {
        ShopApi.getInstance().searchArticles(keyWord, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                // showLoading is captured from the method parameter, so the dialog appears only
                // for loads that asked for it, such as the first load from initViews.
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<ArticleModel>>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                // Dismissing before reporting means a failed request never leaves the loading
                // dialog open; the view then stops its refresh indicator.
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<ArticleModel> response) {
                view.dismissDialog();
                view.showArticles(response);
            }
        });
    }

    @Override
    public void loadCollected(int pageNum, int pageSize, boolean showLoading) {
        // loadCollected requests the viewed articles and loadBrowsed the collected ones; the
        // fragment calls them for its types 2 and 1 respectively.
        ShopApi.getInstance().getViewedArticles(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<ArticleModel>>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<ArticleModel> response) {
                view.dismissDialog();
                view.showArticles(response);
            }
        });
    }

    @Override
    public void loadBrowsed(int pageNum, int pageSize, boolean showLoading) {
        ShopApi.getInstance().getCollectedArticles(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<ArticleModel>>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<ArticleModel> response) {
                view.dismissDialog();
                view.showArticles(response);
            }
        });
    }

    @Override
    public void loadRecent(int pageNum, int pageSize, boolean showLoading) {
        ShopApi.getInstance().getArticles(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<ArticleModel>>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<ArticleModel> response) {
                view.dismissDialog();
                view.showArticles(response);
            }
        });
    }

    @Override
    public void deleteArticle(Integer id) {
        // The id is passed through even when null, and the same id later picks which success
        // branch runs.
        ShopApi.getInstance().deleteViewedArticles(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                // A null id clears the whole list
                if (id != null) {
                    // removeArticle takes an int, so the Integer is unboxed only on this non-null
                    // branch.
                    view.removeArticle(response, id);
                } else {
                    view.clearArticles(response);
                }
            }
        });
    }

    @Override
    public void removeCollect(int type, int id) {
        ShopApi.getInstance().cancelCollect(type, id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                view.dismissDialog();
                // The id is the one passed in, not one read from the response, so the view removes
                // exactly the row the user confirmed.
                view.removeArticle(response, id);
            }
        });
    }
}
