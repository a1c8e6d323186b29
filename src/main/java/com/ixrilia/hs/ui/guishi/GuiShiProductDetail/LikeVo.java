/*
 * A serializable pair of one avatar string and an int uid, read and written through plain getters
 * and setters.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class LikeVo implements java.io.Serializable {

    private String avatar;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
