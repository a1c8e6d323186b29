/*
 * Requests one page of tag posts through ShopApi and relays progress and results to the view. The
 * Action0 shows the loading dialog. Both the error callback and the success callback dismiss the
 * dialog before passing on the error details or the TagPostsVo.
 */
package com.ixrilia.hs.ui.category.tagposts;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class TagPostsPresenterImpl implements TagPostsContract.TagPostsPresenter {

    private TagPostsContract.TagPostsView view;

    public TagPostsPresenterImpl(TagPostsContract.TagPostsView view) {
        this.view = view;
    }

    @Override
    public void loadTagPosts(int page, int pageSize,String tag) {
        ShopApi.getInstance().getTagPosts(page,pageSize,tag, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<TagPostsVo>() {

            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(TagPostsVo shareInfoVo) {
                view.dismissDialog();
                view.onTagPostsLoaded(shareInfoVo);
            }
        });
    }

}
