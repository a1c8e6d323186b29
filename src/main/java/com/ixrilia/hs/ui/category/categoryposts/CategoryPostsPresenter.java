/*
 * Sends one category-posts request through ShopApi and routes the outcome to the view it was built
 * with, which can be the activity or the fragment. The Action0 callback shows the loading dialog
 * only when isShowLoading is true. Both success and API error dismiss the dialog first, then
 * deliver showData or showErrorMessage.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class CategoryPostsPresenter implements CategoryPostsContract.PostsRequester {
    private CategoryPostsContract.CategoryPostsView view;

    public CategoryPostsPresenter(CategoryPostsContract.CategoryPostsView view) {
        this.view = view;
    }

    @Override
    public void loadPosts(int id, int pageNo, int pageSize, String transform, final boolean isShowLoading) {
        // transform carries the sort key chosen by the caller.
        ShopApi.getInstance().getCategoryPosts(id, pageNo, pageSize, transform, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<CategoryPostsModel>() {

            @Override
            public void onApiError(int errorCode, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, message);
            }

            @Override
            public void onSuccess(CategoryPostsModel model) {
                view.dismissDialog();
                view.showData(model);
            }
        });
    }
}
