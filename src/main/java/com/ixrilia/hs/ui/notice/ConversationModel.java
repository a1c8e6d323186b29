/*
 * A data model for the other party in a conversation, read from JSON with fastjson. It holds the
 * avatar, name, note name, user id and integer flags for seller status, follow status in each
 * direction and the chat-user marker. It is plain state with one getter and one setter per field.
 */
package com.ixrilia.hs.ui.notice;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

/**
 * 会话对象的model类
 */
public class ConversationModel extends BaseModel2 {
    // 会话头像
    private String user_avatar;
    // 会话昵称
    private String user_name;
    // 是否卖家
    private int is_seller;
    // 用户id
    private int id;
    // 备注名
    @JSONField(name = "note_name")
    private String noteName;
    // 是否关注对方
    private int you_follow;
    // 是否被对方关注
    private int follow_you;
    //是否环信用户
    private  int is_Hxuser;

    public int getFollow_you() {
        return follow_you;
    }

    public int getId() {
        return id;
    }

    public int getIs_Hxuser() {
        return is_Hxuser;
    }

    public int getIs_seller() {
        return is_seller;
    }

    /**
     * Returns null when no note name was received, because the field is never given a default.
     */
    public String getNoteName() {
        return noteName;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getYou_follow() {
        return you_follow;
    }

    public void setFollow_you(int follow_you) {
        this.follow_you = follow_you;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_Hxuser(int is_Hxuser) {
        this.is_Hxuser = is_Hxuser;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setYou_follow(int you_follow) {
        this.you_follow = you_follow;
    }
}
