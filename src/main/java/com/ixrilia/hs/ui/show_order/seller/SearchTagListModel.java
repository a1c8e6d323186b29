/*
 * Carries two strings, a title and a description, through plain getters and setters; both stay
 * null until set, and nothing here checks them.
 */
package com.ixrilia.hs.ui.show_order.seller;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class SearchTagListModel {

    private String desc;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
