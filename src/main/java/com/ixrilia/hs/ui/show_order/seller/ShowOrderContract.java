/*
 * Pairs the view and presenter interfaces for the seller show-publishing screen: the presenter
 * issues network requests and hands each result to a matching View2 callback. Publishing results
 * come back by three routes: the new show id through showShowResult, an updated show through
 * showPublishResult, and the reply to sending a show through showSendResult.
 */
package com.ixrilia.hs.ui.show_order.seller;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

public class ShowOrderContract {

    interface View2 extends BaseView{
        void showTagNames(List<String> tags);
        void showAuditStatus(DynamicAuditStatusModel data);
        void showTags(List<SearchTagListModel> tags);
        void showLabels(List<LabelCheckedListModel> labels);
        /**
         * Forwards to onShowPublished, so an implementer only writes onShowPublished while the
         * presenter keeps calling showPublishResult.
         */
        default void showPublishResult(DiscoveryFollowModel data) {
            onShowPublished(data);
        }

        /** The edited show was saved; data is the updated show. */
        void onShowPublished(DiscoveryFollowModel data);
        void showShowResult(Integer showId, DiscoveryFollowModel data);
        void showSendResult(String data);
    }

    interface Presenter{
        void loadAuditStatus();
        void loadTags(boolean loading);
        void loadLabels(boolean loading);
        void publishShow(int goodsId, String showText, int isVideo, List<String> mediaList, int ratio, int videoWidth,
                         int videoHeight, List<Integer> userTag, List<Integer> tagsKidList, String musicName, String musicImage, String musicUrl,
                         String musicAuthor, long musicId, boolean loading);

        void sendShowToUsers(long showId, List<Long> userIds);

        void publishDiscovery(int type, int authorId, String topicName,
                              int channelId, List<String> mediaItems,
                              int status, int type_show, int is_sync_show,
                              List<Integer> tagInfo, List<Integer> iRad_labelInfo, boolean loading);
        void searchTags(String key);
    }
}
