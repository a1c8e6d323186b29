/*
 * Extends FriendsModel with one extra value, a content string that stays null until setContent is
 * called.
 */
package com.ixrilia.hs.ui.notice;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;

public class ImNoticeModel extends FriendsModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
