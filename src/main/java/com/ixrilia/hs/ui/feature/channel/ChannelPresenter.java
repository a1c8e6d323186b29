/*
 * Loads one page of a channel through ShopApi.getBigSubjectChannel and forwards it to the view. It
 * works like the subject presenter, except that showTitle decides whether the Action0 shows a
 * loading dialog. The first tab's first load passes true and every scroll-triggered page passes
 * false.
 */
package com.ixrilia.hs.ui.feature.channel;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.feature.BigSubjectChannelModel;

import rx.functions.Action0;

public class ChannelPresenter implements ChannelContract.Presenter {

    private ChannelContract.View view;

    public ChannelPresenter(ChannelContract.View view) {
        this.view = view;
    }
    @Override
    public void loadChannel(int channelId, int page, int pageSize, final boolean showTitle) {
        ShopApi.getInstance().getBigSubjectChannel(channelId, page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showTitle)
                    view.showLoading();
            }
        }, new HttpSubscriber<BigSubjectChannelModel.FirstProjectBean>() {
            @Override
            public void onApiError(int errorCode, int type, String message) {
                // dismissDialog runs on both error and success, even when no dialog was shown
                // because showTitle was false.
                view.dismissDialog();
                view.showErrorMessage(errorCode, type, message);
            }

            @Override
            public void onSuccess(BigSubjectChannelModel.FirstProjectBean data) {
                view.dismissDialog();
                view.showChannel(data);
            }
        });
    }
}
