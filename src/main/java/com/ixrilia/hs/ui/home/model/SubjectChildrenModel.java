package com.ixrilia.hs.ui.home.model;

/**
 * One subject card of the home subject module (HomeSubjectModel's lists): it opens its target by
 * type and id.
 */
public class SubjectChildrenModel {
    private int id;
    private int type;
    private String title;
    private String subtitle;
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
