/*
 * A plain holder for one badge: an int id, an image string and a name. Each is read and written
 * through its own getter and setter, with no checks or defaults beyond Java's.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class BadgeModel {

    private int id;
    private String image;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
