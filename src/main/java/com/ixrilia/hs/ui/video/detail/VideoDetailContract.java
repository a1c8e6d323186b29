/*
 * Defines the video detail screen's requests (detail, favorite, unfavorite and favorite check) and
 * the callbacks through which each result returns to the view.
 */
package com.ixrilia.hs.ui.video.detail;

import com.ixrilia.hs.base.BaseView;

public class VideoDetailContract {

    interface VideoDetailActions {
        /**
         * 获取视频详情
         */
        void loadDetail(int videoId);

        /**
         * 取消收藏视频
         */
        void unfavorite(long videoId, int type);

        /**
         * 收藏视频
         */
        void favorite(long videoId, int type);

        /**
         * 查询是否收藏
         */
        void checkFavorite(int type, String typeIds);
    }

    interface VideoDetailView extends BaseView {
        /**
         * 显示视频详情
         */
        void showVideoDetail(VideoDetailModel videoDetailModel);

        /**
         * 收藏视频成功
         */
        void onFavorited();


        /**
         * 取消收藏视频成功
         */
        void onUnfavorited();

        /**
         * Receives the raw reply text of the favorite check; the activity parses it as JSON
         * itself.
         */
        void onFavoriteStatusLoaded(String result);
    }
}
