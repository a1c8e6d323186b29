/*
 * Runs the detail screen's four network requests through ShopApi and routes each result to the
 * matching view callback. loadDetail, favorite and unfavorite show the loading dialog through
 * their Action0 and dismiss it on both success and error. Their errors go to showErrorMessage.
 * checkFavorite neither shows nor dismisses a dialog, and passes its reply on unparsed.
 */
package com.ixrilia.hs.ui.video.detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * 功能：视频详情页业务代码<br/>
 */
public class VideoDetailPresenter implements VideoDetailContract.VideoDetailActions {

    private VideoDetailContract.VideoDetailView view;

    public VideoDetailPresenter(VideoDetailContract.VideoDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(int videoId) {
        // On success the dialog is dismissed before showVideoDetail, so the view fills its screen
        // after the loading state ends.
        ShopApi.getInstance().getVideoDetail(videoId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<VideoDetailModel>() {
            @Override
            public void onApiError(int errorType, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, errorCode, message);
            }

            @Override
            public void onSuccess(VideoDetailModel videoDetailModel) {
                view.dismissDialog();
                view.showVideoDetail(videoDetailModel);
            }
        });
    }


    @Override
    public void unfavorite(long typeId, int type) {
        ShopApi.getInstance().deleteFavorite(typeId, type
                , new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorType, int errorCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(errorType, errorCode, message);
                    }
                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        // The reply text is not used; success alone triggers onUnfavorited.
                        view.onUnfavorited();
                    }
                });
    }

    @Override
    public void favorite(long typeId, int type) {
        ShopApi.getInstance().addFavorite(typeId, type
               , new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorType,int errorCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(errorType, errorCode, message);
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        // As with unfavorite, success alone triggers the view callback and the
                        // reply is ignored.
                        view.onFavorited();
                    }
                });
    }

    @Override
    public void checkFavorite(int type, String typeIds) {
        // The Action0 is empty, so no loading dialog appears for this background check.
        ShopApi.getInstance().checkFavorites(type, typeIds, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType,int errorCode, String message) {
                // Failures still reach showErrorMessage, which closes the screen for errorType 1
                // with code 404.
                view.showErrorMessage(errorType,errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                // Passes the reply unparsed; the view decides what an empty reply means.
                view.onFavoriteStatusLoaded(result);
            }
        });
    }
}
