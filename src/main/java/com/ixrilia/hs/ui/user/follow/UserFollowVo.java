package com.ixrilia.hs.ui.user.follow;

import java.util.List;

/**
 * A page of the users the current user follows.
 */
public class UserFollowVo {

    private List<FollowOrFansBean> be_followed_list;

    public List<FollowOrFansBean> getBe_followed_list() {
        return be_followed_list;
    }

    public void setBe_followed_list(List<FollowOrFansBean> be_followed_list) {
        this.be_followed_list = be_followed_list;
    }
}
