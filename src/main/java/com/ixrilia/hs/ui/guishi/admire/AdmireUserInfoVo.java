/*
 * Holds one user's avatar, id and username as three strings, each read and written through a plain
 * getter and setter.
 */
package com.ixrilia.hs.ui.guishi.admire;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class AdmireUserInfoVo {

    private String avatar;
    /**
     * A String here, unlike the numeric ids of the other holders, so an unset id is null rather
     * than 0.
     */
    private String id;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
