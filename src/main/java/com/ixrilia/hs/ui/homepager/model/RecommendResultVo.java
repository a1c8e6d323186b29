package com.ixrilia.hs.ui.homepager.model;

/**
 * One entry of a recommend module (subject, scene, evaluation): picture, names and link.
 */
public class RecommendResultVo {
    private String title;
    private String name;
    private String image;
    private String home_picture;
    private String tag;
    private int url_type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHome_picture() {
        return home_picture;
    }

    public void setHome_picture(String home_picture) {
        this.home_picture = home_picture;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
}
