/*
 * Holds one channel banner: an image plus either a link, given as a URL and an int type, or the id
 * of a related video.
 */
package com.ixrilia.hs.ui.choice.channel.model;

/**
 * A banner of a channel: picture and link (or related video).
 */
public class BannerModel {
    private String img;
    private String url;
    private int url_type;
    /**
     * The id is 0 when unset; nothing in this class ties it to url_type, so readers decide which
     * of the two applies.
     */
    private int related_video_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public int getRelated_video_id() {
        return related_video_id;
    }

    public void setRelated_video_id(int related_video_id) {
        this.related_video_id = related_video_id;
    }
}
