package com.ixrilia.hs.ui.user.follow;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/*
* 用户关注界面的数据获取
* */

public class UserFollowContract {

    /**
     * A row's follow button was tapped: the row's author and position, where the follow came from
     * and whether the user already follows the author; view is the row's avatar frame.
     */
    public interface FollowActionListener {
        void onFollowButtonClick(long authorId, int position, int followSource, boolean isFollowing, com.ixrilia.hs.widget.CircleLinerLayout view);
    }


    /**
     * pos and recommend are echoed back unchanged from the presenter call, so the view can find
     * the item.
     */
    public interface UserFollowView extends BaseView {
        void onFollowListLoaded(UserFollowModel data);

        void onRecommendListLoaded(List<UserFollowPeopleListModel> data);

        void onFollowSuccess(long mAuthorId, int pos, int recommend);

        void onUnfollowSuccess(long mAuthorId, int pos, int recommend);

        void onUserListLoaded(List<UserFollowPeopleListModel> data);

        void onBatchFollowSuccess(String result);
    }

    /**
     * Each load method takes isFirst, which only controls whether the loading dialog appears.
     */
    interface UserFollowPresenter {

        void loadUserList(long userId, int page, int pageSize, boolean isFirst);

        void loadRecommend(boolean isFirst);

        void loadFollowPage(int page, int pageSize,boolean isFirst);

        void unfollowAuthor(long mAuthorId, int pos, int recommend);

        void followAuthor(long mAuthorId, int pos, int recommend);

        void followAll(List<Long> authorIds);

        void loadUsersByAuthor(long mAuthorId, int page, int pageSize, boolean isFirst);

    }

}
