/*
 * Loads a tag's posts through ShopApi and passes the TagPostsVo or the error back to the
 * CategoryPostsView, closing the dialog first in either case.
 */
package com.ixrilia.hs.ui.category;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.category.tagposts.TagPostsVo;

import rx.functions.Action0;

public class CategoryPostsPresenter implements CategoryPostsContract.CategoryPostsModel2 {

    private CategoryPostsContract.CategoryPostsView view;

    public CategoryPostsPresenter(CategoryPostsContract.CategoryPostsView view) {
        this.view = view;
    }

    @Override
    public void loadTagPosts(Integer tag_id, int page, int pageSize, String type) {
        ShopApi.getInstance().getTagPosts(tag_id, page, pageSize, type, new Action0() {
            @Override
            public void call() {
                // The loading dialog is shown on every request; there is no flag to skip it.
                view.showLoading();
            }
        }, new HttpSubscriber<TagPostsVo>() {
            @Override
            public void onApiError(int prime, int code, String message) {
                // Closing the dialog before reporting the error means no outcome leaves it open.
                view.dismissDialog();
                view.showErrorMessage(prime, code, message);
            }

            @Override
            public void onSuccess(TagPostsVo items) {
                view.dismissDialog();
                view.onTagPostsLoaded(items);
            }
        });
    }
}
