/*
 * JSON model for the follow screen, holding the people the user follows and a list of recommended
 * people. The JSONField names on both getters and setters map the follow_list and recommend_list
 * keys when reading and writing, and a key missing from the response leaves its list null.
 */
package com.ixrilia.hs.ui.user.follow;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class UserFollowModel extends BaseModel2 {
    private List<UserFollowPeopleListModel> followList;
    private List<UserFollowPeopleListModel> recommendList;

    @JSONField(name = "follow_list")
    public List<UserFollowPeopleListModel> getFollowList() {
        return followList;
    }

    @JSONField(name = "recommend_list")
    public List<UserFollowPeopleListModel> getRecommendList() {
        return recommendList;
    }

    @JSONField(name = "follow_list")
    public void setFollowList(List<UserFollowPeopleListModel> followList) {
        this.followList = followList;
    }

    @JSONField(name = "recommend_list")
    public void setRecommendList(List<UserFollowPeopleListModel> recommendList) {
        this.recommendList = recommendList;
    }
}
