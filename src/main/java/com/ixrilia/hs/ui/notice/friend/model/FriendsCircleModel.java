/*
 * Carries a friends-circle payload that fastjson fills from JSON: the @JSONField names map the
 * keys friends_list, friends_message, pair_list and tags_list onto these fields, which are read
 * and written only through plain getters and setters.
 */
package com.ixrilia.hs.ui.notice.friend.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;

import java.util.List;

public class FriendsCircleModel extends BaseModel2 {

    /**
     * No initializer, so each list here is null until the parsed JSON supplies its key or a setter
     * is called; check before iterating.
     */
    @JSONField(name = "friends_list")
    private List<UserFollowPeopleListModel> friendsList;    //用户集合
    @JSONField(name = "friends_message")
    private String friendsMessage;


    /**
     * Entries are PairUserModel objects built from pair_list.
     */
    @JSONField(name = "pair_list")
    private List<PairUserModel> pairList;   //配对成功的用户

    @JSONField(name = "tags_list")
    private List<LabelCheckedListModel> tagsList;

    public List<UserFollowPeopleListModel> getFriendsList() {
        return friendsList;
    }

    public String getFriendsMessage() {
        return friendsMessage;
    }

    public List<PairUserModel> getPairList() {
        return pairList;
    }

    public List<LabelCheckedListModel> getTagsList() {
        return tagsList;
    }

    public void setFriendsList(List<UserFollowPeopleListModel> friendsList) {
        this.friendsList = friendsList;
    }

    public void setFriendsMessage(String friendsMessage) {
        this.friendsMessage = friendsMessage;
    }

    public void setPairList(List<PairUserModel> pairList) {
        this.pairList = pairList;
    }

    public void setTagsList(List<LabelCheckedListModel> tagsList) {
        this.tagsList = tagsList;
    }
}
