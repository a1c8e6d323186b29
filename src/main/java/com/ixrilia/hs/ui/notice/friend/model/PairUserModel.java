/*
 * Holds one entry of pair_list as fastjson maps it, with @JSONField renaming user_nicename,
 * read_status, is_vip and is_seller; id, avatar and uid match their keys by name.
 */
package com.ixrilia.hs.ui.notice.friend.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class PairUserModel extends BaseModel2 {

    private int id;
    @JSONField(name = "user_nicename")
    private String userName;
    private String avatar;
    private int uid;
    /**
     * Kept as int flags exactly as the JSON sends them; no values are interpreted here.
     */
    @JSONField(name = "read_status")
    private int readStatus;
    @JSONField(name = "is_vip")
    private int isVip;
    @JSONField(name = "is_seller")
    private int isSeller;

    /**
     * The empty constructor lets a JSON parser create the object before filling it through the
     * setters.
     */
    public PairUserModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSeller(int isSeller) {
        this.isSeller = isSeller;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fills only id, userName, avatar and isVip; uid, readStatus and isSeller stay at 0 and must
     * be set separately if needed.
     */
    public PairUserModel(int id, String userName, String avatar, int isVip) {
        this.id = id;
        this.userName = userName;
        this.avatar = avatar;
        this.isVip = isVip;
    }
}
