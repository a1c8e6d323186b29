/*
 * Fetches one page of a channel's videos through ShopApi and reports back to the view. The Action0
 * callback shows the loading dialog. Either outcome dismisses the dialog before the page or the
 * error is delivered.
 */
package com.ixrilia.hs.ui.video.category;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * 功能：视频频道列表页业务代码<br/>
 */
public class VideoCategoryPresenter implements VideoCategoryContract.VideoCategoryActions {

    private VideoCategoryContract.VideoCategoryView view;

    public VideoCategoryPresenter(VideoCategoryContract.VideoCategoryView view) {
        this.view = view;
    }

    @Override
    public void loadVideos(int itemId, int page, int pageSize) {
        // For the missing-id marker -1, returns without a request, so the view gets no callback at
        // all.
        if (itemId == -1) {
            return;
        }
        ShopApi.getInstance().getCategoryVideos(itemId, page, pageSize, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<VideoCategoryListModel>() {
            @Override
            public void onApiError(int errorType, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, errorCode, message);
            }

            @Override
            public void onSuccess(VideoCategoryListModel videoCategoryListModel) {
                view.dismissDialog();
                view.showVideoList(videoCategoryListModel);
            }
        });
    }

}
