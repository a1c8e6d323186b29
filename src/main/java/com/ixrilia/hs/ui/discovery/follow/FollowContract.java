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
        default void onUserFollowed(long uid, int topId) {
        }

        default void onFollowChanged(long user_id, boolean is_follow) {
        }

        default void onUserClicked(long user_id) {
        }

        default void onPraiseChanged(long item_id, int praise_count, int position, boolean is_praise) {
        }

        /**
         * Takes an int item id while the other item callbacks take long, so callers holding a long
         * must narrow it.
         */
        default void onCollectChanged(int item_id, int collect_count, int position, boolean is_collect) {
        }

        default void onItemDeleted(long item_id) {
        }

        default void onItemReported(long item_id) {
        }

        default void onShareRequested(int share_position, long share_id, String cover) {
        }

        default void onPraiseRequested(long item_id) {
        }

        default void onCommentRequested(long item_id) {
        }

        default void onDetailRequested(long item_id) {
        }

        default void onCommentCountChanged(long showId, int commentCount) {
        }

        default void onTopicSelected(int typeId, int type, String tagTitle, int color) {
        }

        default void onDynamicUpdated(long itemId, int praise, int collect, int comment, boolean isPublic) {
        }

        default void onReplyPosted(long showId, int page, long userId, int position, int type, boolean isSrcUser) {
        }

        default void onLoginStateChanged(boolean isLogin) {
        }

        default void onFollowListChanged(int typeId, long userId, int position, int followCount, boolean isFollow) {
        }

        default void onPageChanged(int page, int id, int position, boolean isSelect) {
        }

        default void onPraiseStateChanged(long userId, int parentId, int position, int page, boolean isSender) {
        }

        default void onEmptyDataShown() {
        }

        default void requestData() {
        }

        default void onFilterChanged(int type, int rcType, boolean isUpdate) {
        }

        default void onOrderChanged(long user_id, int id, int position, int subId, int subPosition, boolean isCollectOrPraise) {
        }

        default void onBlockChanged(long item_id, boolean is_block) {
        }

        default void onTabSelected(int type, int subType) {
        }

        default void onVisibilityChanged(int mColor, int mIcon, int id, int mTypeId, boolean isVisible) {
        }

        default void onSubscribeRequested(long user_id) {
        }

        default void onSortChanged(int user_id, int position, boolean isAsc) {
        }

        default void onVideoPlayRequested(String cover, String video, int id, int type, int call, int date, boolean isPublic) {
        }

        default void onCountChanged(long uid, int count) {
        }

        default void onRecommendChanged(int location,int show_id,int mTypeId,int follow_count,int position,boolean isClick) {
        }

        default void onRefreshStart() {
        }

        default void onItemStateRequested(long id, int position) {
        }

        default void onUserStateChanged(long uid, int cid) {
        }

        default void onPagedListRequested(int pageNum, int pageSize, boolean isShowProgress) {
        }

        default void onListRequested(long id, int type, int pageNum, int pageSize, boolean isShowProgress) {
        }

        default void onRelatedListRequested(long id, int type, int pageNum, int pageSize, boolean isShowProgress) {
        }
    }

    /**
     * Methods the follow screen's view implements on top of BaseView.
     */
    public interface FollowView extends BaseView{
        default void showFollowList(List<DiscoveryFollowModel> list) {
        }

        default void showShowList(List<DiscoveryFollowModel> list) {
        }

        /**
         * hasMore is an int rather than a boolean.
         */
        default void showRefreshState(int  hasMore, int mRefreshType) {
        }

        default void showZuiHotList(ZuiHotListModel model) {
        }

        default void showError(String msg) {
        }

        default void showToast(String s) {
        }

        default void showRecommendList(List<DiscoverFollowRecommendModel> recommend_user_list) {
        }

        default void showLabelName(String mTagName, int mTagId) {
        }

        default void showMessage(String msg) {
        }

        default void updateFollowState(long userId, boolean isFollow) {
        }

        default void updateLikeState(long showId, boolean isLike) {
        }

        default void onUserFollowed(long userId, int spaceUserId) {
        }

        default void onDynamicRemoved(long showId) {
        }

        default void showCategories(List<DiscoverCategoryModel> categories) {
        }

        default void showAuditStatus(DynamicAuditStatusModel model) {
        }

        default void showTopicInfo(TopicInfoModel info) {
        }

        default void showItemCounts(int praise_count, int comment_count) {
        }

        // Answers of the presenter's list / action requests (FollowPresenter). A screen overrides
        // the ones it shows.

        default void updateItemState(long id, int position) {
        }

        default void checkAuditStatus() {
        }

        default void handleError(int topicTag, int operation, String message) {
        }

        default void onFollowListLoaded(List<DiscoveryFollowModel> list) {
            showFollowList(list);
        }

        default void onMyCommunityListLoaded(List<DiscoveryFollowModel> list) {
            showShowList(list);
        }

        default void onHotListLoaded(ZuiHotListModel zuiHotListModel) {
            showZuiHotList(zuiHotListModel);
        }

        default void onTopicListLoaded(TopicInfoModel topicInfo) {
            showTopicInfo(topicInfo);
        }

        default void onRecommendListLoaded(List<DiscoverFollowRecommendModel> recommendList) {
            showRecommendList(recommendList);
        }

        default void onCategoryListLoaded(List<DiscoverCategoryModel> list) {
            showCategories(list);
        }

        default void onAuditStatusLoaded(DynamicAuditStatusModel model) {
            showAuditStatus(model);
        }

        default void onFollowSuccess(long userId, boolean animate) {
            updateFollowState(userId, true);
        }

        default void onCancelFollowSuccess(long userId, boolean animate) {
            updateFollowState(userId, false);
        }

        default void onZanSuccess(String message) {
        }

        default void onCommentZanSuccess(String message) {
        }

        default void onNotLikeSuccess(String message, int position) {
        }

        default void onNotLookUserSuccess(long userId) {
            onBlockUser(userId);
        }

        default void onBlockUser(long userId) {
        }

        default void onReportSuccess(String message) {
            showMessage(message);
        }

        default void onShowScopeChanged(int isPrivate, int position) {
        }

        default void onStickyTopChanged(int isTop, int position) {
        }

        default void onDeleteShowSuccess(long showId, int position) {
            onDynamicRemoved(showId);
        }
    }
}
