/*
 * Plain data holder with a getter and setter for each field. Nothing is validated or derived, so
 * each value is exactly what was last set.
 */
package com.ixrilia.hs.ui.article;

import java.util.List;

/**
 * A product mentioned in an article.
 */
public class ArticleProductModel {
    private long id;
    private String title;
    private String cover;
    /**
     * author is a long, kept apart from user_name and user_avatar, which are separate strings.
     */
    private long author;
    /**
     * The accessors keep the field's underscore, as in getUser_name.
     */
    private String user_name;
    private String user_avatar;
    /**
     * Null until set. The getter hands out the stored list itself, so changes to it show in this
     * object.
     */
    private List<TraitsModel> traits;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public List<TraitsModel> getTraits() {
        return traits;
    }

    public void setTraits(List<TraitsModel> traits) {
        this.traits = traits;
    }
}
