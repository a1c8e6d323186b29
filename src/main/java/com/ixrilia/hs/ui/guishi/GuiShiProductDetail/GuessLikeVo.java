/*
 * A serializable holder for one suggested item: its long id, a post title and the user avatar
 * string, each read and written through a plain getter and setter.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class GuessLikeVo implements java.io.Serializable {

    /**
     * A long, so ids beyond the int range fit, and an unset id reads 0.
     */
    private long id;
    private String post_title;
    private String user_avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
