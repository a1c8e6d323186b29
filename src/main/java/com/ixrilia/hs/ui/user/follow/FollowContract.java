package com.ixrilia.hs.ui.user.follow;

/**
 * The follow / fans list screen (UserFollowActivity) and its presenter.
 */
public class FollowContract {

    public interface FollowFansView {
        /** A page could not be fetched (no answer from the server). */
        void onLoadError();

        /** A request finished, successfully or not. */
        void onRequestDone();

        void onError(int resStatus, int code, String message);

        void showFollowList(UserFollowVo userFollowVo);

        void showFansList(UserFollowOrFansVo userFollowOrFansVo);
    }
}
