package com.ixrilia.hs.ui.choice.channel.model;

/**
 * A small subject banner of a channel.
 */
public class BannerSmallSubjectModel {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
