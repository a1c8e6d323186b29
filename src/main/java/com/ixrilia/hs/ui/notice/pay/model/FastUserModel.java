/*
 * A matched user, holding only an avatar string with its getter and setter.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class FastUserModel {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
