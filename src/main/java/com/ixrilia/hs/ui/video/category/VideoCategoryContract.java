/*
 * Pairs the channel list screen's request side, which loads one page of a channel's videos, with
 * the view side that receives each loaded page.
 */
package com.ixrilia.hs.ui.video.category;

import com.ixrilia.hs.base.BaseView;

public class VideoCategoryContract {

    interface VideoCategoryActions {
        /**
         * 获取视频频道列表
         */
        void loadVideos(int itemId, int page, int pageSize);
    }

    interface VideoCategoryView extends BaseView {
        /**
         * 显示视频频道列表
         */
        void showVideoList(VideoCategoryListModel videoCategoryListModel);
    }
}
