/*
 * Pairs a presenter that loads one page of a channel's items with the view that receives each
 * page.
 */
package com.ixrilia.hs.ui.feature.channel;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.feature.BigSubjectChannelModel;

/**
 * Desc ${主题 view}
 */

public class ChannelContract {

    interface Presenter {
        void loadChannel(int id, int page, int size, boolean showLoading);
    }

    interface View extends BaseView {
        void showChannel(BigSubjectChannelModel.FirstProjectBean firstProjectBean);
    }
}
