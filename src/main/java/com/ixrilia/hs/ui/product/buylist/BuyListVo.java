/*
 * One entry of a buy list: who wrote it (uid, nickname, avatar), what they wrote (content) and
 * when (createtime). A plain mutable bean with getter/setter pairs.
 */
package com.ixrilia.hs.ui.product.buylist;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class BuyListVo {

    private String avatar;
    private String content;
    /**
     * Held as text, and nothing here parses it, so sorting or comparing by time needs parsing
     * first.
     */
    private String createtime;
    private String nickname;
    /**
     * A long, so user ids beyond the int range fit.
     */
    private long uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
