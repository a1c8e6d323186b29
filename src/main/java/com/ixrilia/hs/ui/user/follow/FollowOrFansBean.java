package com.ixrilia.hs.ui.user.follow;

/**
 * One row of the follow or fans list: the user's id (opens the user's page), nickname, avatar and
 * signature.
 */
public class FollowOrFansBean {

    private long id;
    private String user_nicename;
    private String avatar;
    private String signature;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
