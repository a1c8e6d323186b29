/*
 * Defines the view and presenter interfaces for a follow list screen. The presenter loads follow
 * lists, recommendations and another user's followings, and sends follow, unfollow and
 * batch-cancel requests. It reports each outcome back through the view's callbacks, echoing the
 * caller's index or position so the view can update one row.
 */
package com.ixrilia.hs.ui.notice.entanglement;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;

import java.util.List;

public class FollowNoticeContract {
    public interface FollowView extends BaseView {
        /**
         * Every call from FollowPresenterImpl passes true for refresh.
         */
        void showFollowList(List<UserFollowPeopleListModel> list, boolean refresh);

        void showFollowListPage(List<UserFollowPeopleListModel> list, boolean append);

        void showBatchResult(String message, boolean refreshList);

        void onFollowSuccess(long userId, int index);

        void onUnfollowSuccess(long id, int position);
    }

    interface FollowPresenter {
        void loadFollowList(int page, int type, int pageSize, boolean showLoading);

        void loadFollowListPage(int page, int type, int pageSize, boolean showLoading, boolean append);

        void loadFollowRecommend(int page, int pageSize, boolean showLoading);

        void followUser(long userId, int index);

        void loadFollowingOfUser(long userId, int page, int pageSize, boolean showLoading);

        void unfollowUser(long userId, int index);
        void batchCancelFollow(List<Long> idStrs, boolean refresh);
    }
}
