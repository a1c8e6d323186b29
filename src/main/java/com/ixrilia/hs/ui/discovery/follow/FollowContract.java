package com.ixrilia.hs.ui.discovery.follow;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;

import java.util.List;

public class FollowContract {

    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    interface FollowActionListener {

        /**
         * Same signature as FollowView.onUserFollowed, so a class implementing both interfaces has
         * one method serving both.
         */
        void onUserFollowed(long uid, int topId);

        void onFollowChanged(long user_id, boolean is_follow);

        void onUserClicked(long user_id);

        void onPraiseChanged(long item_id, int praise_count, int position, boolean is_praise);

        /**
         * Takes an int item id while the other item callbacks take long, so callers holding a long
         * must narrow it.
         */
        void onCollectChanged(int item_id, int collect_count, int position, boolean is_collect);

        void onItemDeleted(long item_id);

        void onItemReported(long item_id);

        void onShareRequested(int share_position, long share_id, String cover);

        void onPraiseRequested(long item_id);

        void onCommentRequested(long item_id);

        void onDetailRequested(long item_id);

        void onCommentCountChanged(long showId, int commentCount);

        void onTopicSelected(int typeId, int type, String tagTitle, int color);

        void onDynamicUpdated(long itemId, int praise, int collect, int comment, boolean isPublic);

        void onReplyPosted(long showId, int page, long userId, int position, int type, boolean isSrcUser);

        void onLoginStateChanged(boolean isLogin);

        void onFollowListChanged(int typeId, long userId, int position, int followCount, boolean isFollow);

        void onPageChanged(int page, int id, int position, boolean isSelect);

        void onPraiseStateChanged(long userId, int parentId, int position, int page, boolean isSender);

        void onEmptyDataShown();

        void requestData();

        void onFilterChanged(int type, int rcType, boolean isUpdate);

        void onOrderChanged(long user_id, int id, int position, int subId, int subPosition, boolean isCollectOrPraise);

        void onBlockChanged(long item_id, boolean is_block);

        void onTabSelected(int type, int subType);

        void onVisibilityChanged(int mColor, int mIcon, int id, int mTypeId, boolean isVisible);

        void onSubscribeRequested(long user_id);

        void onSortChanged(int user_id, int position, boolean isAsc);

        void onVideoPlayRequested(String cover, String video, int id, int type, int call, int date, boolean isPublic);

        void onCountChanged(long uid, int count);

        void onRecommendChanged(int location,int show_id,int mTypeId,int follow_count,int position,boolean isClick);
    }

    /**
     * Methods the follow screen's view implements on top of BaseView.
     */
    public interface FollowView extends BaseView{
        void showFollowList(List<DiscoveryFollowModel> list);

        void showShowList(List<DiscoveryFollowModel> list);

        /**
         * hasMore is an int rather than a boolean.
         */
        void showRefreshState(int  hasMore, int mRefreshType);

        void showZuiHotList(ZuiHotListModel model);

        void showError(String msg);

        void showToast(String s);

        void showRecommendList(List<DiscoverFollowRecommendModel> recommend_user_list);

        void showLabelName(String mTagName, int mTagId);

        void showMessage(String msg);

        void updateFollowState(long userId, boolean isFollow);

        void updateLikeState(long showId, boolean isLike);

        void onUserFollowed(long userId, int spaceUserId);

        void onDynamicRemoved(long showId);

        void showCategories(List<DiscoverCategoryModel> categories);

        void showAuditStatus(DynamicAuditStatusModel model);

        void showTopicInfo(TopicInfoModel info);

        void showItemCounts(int praise_count, int comment_count);
    }
}
