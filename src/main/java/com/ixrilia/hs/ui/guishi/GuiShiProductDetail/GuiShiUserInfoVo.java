/*
 * A serializable holder for one user's profile: the avatar, a long id, a like status, the
 * nickname, the signature and a telphone string. Its fields are read and written only through
 * plain getters and setters.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class GuiShiUserInfoVo implements java.io.Serializable {

    private String avatar;
    private long id;
    /**
     * Kept as an int, not a boolean, so any meaning of its values lies with the code that reads
     * it; it is 0 when unset.
     */
    private int likeStatus;
    private String nickname;
    private String signature;
    /**
     * The name keeps the spelling telphone in its field, getter and setter alike.
     */
    private String telphone;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
