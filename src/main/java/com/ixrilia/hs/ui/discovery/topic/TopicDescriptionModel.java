/*
 * Holds a topic's description, image and title as three Strings with plain getters and setters;
 * nothing is checked, so each reads null until its setter runs and is returned exactly as stored.
 */
package com.ixrilia.hs.ui.discovery.topic;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class TopicDescriptionModel {

    private String description;
    private String image;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
