/*
 * Holds one chosen subject of a channel: an image, a description, a link given as a URL plus an
 * int type, and a related video id, on top of BaseModel2.
 */
package com.ixrilia.hs.ui.choice.channel.model;

import com.ixrilia.hs.base.BaseModel2;

/**
 * A chosen subject of a channel: picture, description and its link.
 */
public class SubjectChoiceModel extends BaseModel2 {
    private String img;
    private String description;
    /**
     * url_type is an int whose values this class does not define; it is 0 when never set.
     */
    private int url_type;
    private String url;
    /**
     * The id is 0 when no video is set; the class keeps it independent of url and url_type.
     */
    private int related_video_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRelated_video_id() {
        return related_video_id;
    }

    public void setRelated_video_id(int related_video_id) {
        this.related_video_id = related_video_id;
    }
}
