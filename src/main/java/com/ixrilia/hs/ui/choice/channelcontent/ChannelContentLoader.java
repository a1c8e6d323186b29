/*
 * Sends channel-content requests through the shared ShopApi instance and hands each answer to the
 * view it was built with.
 */
package com.ixrilia.hs.ui.choice.channelcontent;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;

import rx.functions.Action0;

public class ChannelContentLoader implements ChannelContentContract.ContentLoader{

    private ChannelContentContract.ContentView view;

    public ChannelContentLoader(ChannelContentContract.ContentView contentView) {
        view = contentView;
    }

    @Override
    public void requestContent(String channelId, int page, int pageSize) {
        // The Action0 hook is empty, so nothing runs there; errors go to showErrorMessage and
        // results to showContent, which the fragment uses to update page and footer.
        ShopApi.getInstance().getChannelContent(channelId, page, pageSize, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<ChannelContentModel>() {
            @Override
            public void onApiError(int code, int subcode, String message) {
                view.showErrorMessage(code, subcode, message);
            }

            @Override
            public void onSuccess(ChannelContentModel result) {
                view.showContent(result);
            }
        });
    }
}
