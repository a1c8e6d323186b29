/*
 * Holds one discovery category as plain mutable data: an int id, a name, and the tags listed under
 * it as DiscoverCategoryTagModel entries, each read and set through its own getter and setter.
 */
package com.ixrilia.hs.ui.discovery.find.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class DiscoverCategoryModel {

    private int id;
    private String name;
    private List<DiscoverCategoryTagModel> tagList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DiscoverCategoryTagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<DiscoverCategoryTagModel> tagList) {
        this.tagList = tagList;
    }
}
