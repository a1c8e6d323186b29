/*
 * Holds one tag of a discovery category as plain mutable data, an int id and its tag name, each
 * read and set through a getter and setter.
 */
package com.ixrilia.hs.ui.discovery.find.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class DiscoverCategoryTagModel {

    private int id;
    private String tagName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
