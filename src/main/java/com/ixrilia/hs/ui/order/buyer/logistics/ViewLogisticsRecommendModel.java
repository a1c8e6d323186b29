/*
 * Holds an id, an image, keywords, a title and a score for one post entry as plain fields with
 * getters and setters, with no parsing or checks.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import com.ixrilia.hs.base.BaseModel2;

public class ViewLogisticsRecommendModel extends BaseModel2 {

    /**
     * id is a long and score a double. Both read as 0 until set, so an entry that was never filled
     * looks the same as one with id 0 and score 0.0.
     */
    private long id;
    private String image;
    private String post_keywords;
    private String post_title;
    private double score;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPost_keywords() {
        return post_keywords;
    }

    public String getPost_title() {
        return post_title;
    }

    public double getScore() {
        return score;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String imag) {
        this.image = imag;
    }

    public void setPost_keywords(String post_keywords) {
        this.post_keywords = post_keywords;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
