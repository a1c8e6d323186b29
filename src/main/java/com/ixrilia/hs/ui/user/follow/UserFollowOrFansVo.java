package com.ixrilia.hs.ui.user.follow;

import java.util.List;

/**
 * A page of the current user's fans.
 */
public class UserFollowOrFansVo {

    private List<FollowOrFansBean> fans_list;

    public List<FollowOrFansBean> getFans_list() {
        return fans_list;
    }

    public void setFans_list(List<FollowOrFansBean> fans_list) {
        this.fans_list = fans_list;
    }
}
