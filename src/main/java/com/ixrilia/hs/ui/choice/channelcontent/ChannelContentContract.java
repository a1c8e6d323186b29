/*
 * Pairs the channel-content view, which receives a loaded page, with the loader that requests a
 * page by channel, number and size.
 */
package com.ixrilia.hs.ui.choice.channelcontent;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;

public class ChannelContentContract {

    interface ContentView extends BaseView {

        void showContent(ChannelContentModel model);

    }

    interface ContentLoader {

        void requestContent(String channelId, int page, int pageSize);

    }

}
