/*
 * Declares the two callback surfaces of the follow screens. FollowActionListener lists the user
 * actions and list requests a screen forwards, and most of them are abstract. FollowView is the
 * display side: most methods have an empty default, and the on...Loaded and on...Success defaults
 * forward to a matching show or update method. A screen therefore overrides only the display
 * methods it needs, plus the six abstract ones.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;

import java.util.List;

public class FollowContract {

    /**
     * Package-private, so only types in this package can implement or name it. Its six default
     * methods are empty, and every other method must be implemented.
     */
    interface FollowActionListener {

        /**
         * FollowView declares a default onUserFollowed(long, int) too, so a class implementing
         * both interfaces must override it or it will not compile.
         */
        default void onUserFollowed(long uid, int topId) {
        }

        void onFollowChanged(long user_id, boolean is_follow);

        void onUserClicked(long user_id);

        void onPraiseChanged(long item_id, int praise_count, int position, boolean is_praise);

        /**
         * item_id is an int here while the other item callbacks take long, so a caller holding a
         * long id has to narrow it.
         */
        void onCollectChanged(int item_id, int collect_count, int position, boolean is_collect);

        void onItemDeleted(long item_id);

        void onItemReported(long item_id);

        void onShareRequested(int share_position, long share_id, String cover);

        void onPraiseRequested(long item_id);

        void onCommentRequested(long item_id);

        void onDetailRequested(long item_id);

        default void onCommentCountChanged(long showId, int commentCount) {
        }

        void onTopicSelected(int typeId, int type, String tagTitle, int color);

        default void onDynamicUpdated(long itemId, int praise, int collect, int comment, boolean isPublic) {
        }

        void onReplyPosted(long showId, int page, long userId, int position, int type, boolean isSrcUser);

        void onLoginStateChanged(boolean isLogin);

        void onFollowListChanged(int typeId, long userId, int position, int followCount, boolean isFollow);

        void onPageChanged(int page, int id, int position, boolean isSelect);

        default void onPraiseStateChanged(long userId, int parentId, int position, int page, boolean isSender) {
        }

        void onEmptyDataShown();

        default void requestData() {
        }

        void onFilterChanged(int type, int rcType, boolean isUpdate);

        void onOrderChanged(long user_id, int id, int position, int subId, int subPosition, boolean isCollectOrPraise);

        void onBlockChanged(long item_id, boolean is_block);

        void onTabSelected(int type, int subType);

        void onVisibilityChanged(int mColor, int mIcon, int id, int mTypeId, boolean isVisible);

        void onSubscribeRequested(long user_id);

        default void onSortChanged(int user_id, int position, boolean isAsc) {
        }

        void onVideoPlayRequested(String cover, String video, int id, int type, int call, int date, boolean isPublic);

        void onCountChanged(long uid, int count);

        void onRecommendChanged(int location,int show_id,int mTypeId,int follow_count,int position,boolean isClick);

        void onRefreshStart();

        void onItemStateRequested(long id, int position);

        void onUserStateChanged(long uid, int cid);

        void onPagedListRequested(int pageNum, int pageSize, boolean isShowProgress);

        void onListRequested(long id, int type, int pageNum, int pageSize, boolean isShowProgress);

        void onRelatedListRequested(long id, int type, int pageNum, int pageSize, boolean isShowProgress);
    }

    public interface FollowView extends BaseView{
        default void showFollowList(List<DiscoveryFollowModel> list) {
        }

        default void showShowList(List<DiscoveryFollowModel> list) {
        }

        default void showRefreshState(int  hasMore, int mRefreshType) {
        }

        /**
         * Receives the hot list as one ZuiHotListModel, with shows and tags together.
         */
        default void showZuiHotList(ZuiHotListModel model) {
        }

        default void showResponse(String response) {
        }

        default void showToast(String s) {
        }

        /**
         * Receives the recommended users, each with its own list of shows.
         */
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

        /**
         * Takes no data, so an implementation must draw whatever it checks from its own state.
         */
        default void checkAuditStatus() {
        }

        default void handleError(int topicTag, int operation, String message) {
        }

        /**
         * Each on...Loaded default only forwards to the matching show method. Override the show
         * method to display the data, or this one to intercept it.
         */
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

        /**
         * Both follow defaults drop the animate flag, so a view that animates must override them.
         */
        default void onFollowSuccess(long userId, boolean animate) {
            updateFollowState(userId, true);
        }

        default void onCancelFollowSuccess(long userId, boolean animate) {
            updateFollowState(userId, false);
        }

        /**
         * These three, with the scope, top and delete callbacks below, have no default, so every
         * FollowView implementation must supply them.
         */
        void onZanSuccess(String message);

        void onCommentZanSuccess(String message);

        void onNotLikeSuccess(String message, int position);

        /**
         * Chains to onBlockUser, whose default is empty, so nothing happens unless one of the two
         * is overridden.
         */
        default void onNotLookUserSuccess(long userId) {
            onBlockUser(userId);
        }

        default void onBlockUser(long userId) {
        }

        /**
         * Reports go through showMessage, which is empty by default.
         */
        default void onReportSuccess(String message) {
            showMessage(message);
        }

        void onShowScopeChanged(int isPrivate, int position);

        void onStickyTopChanged(int isTop, int position);

        void onDeleteShowSuccess(long showId, int position);
    }
}
