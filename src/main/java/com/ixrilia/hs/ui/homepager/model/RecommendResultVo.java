package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;

/**
 * One entry of a recommend module (subject, scene, evaluation): an index entry's picture, title
 * and link, with its name, home picture and tag.
 */
public class RecommendResultVo extends IndexCommonModel {
    private String name;
    private String home_picture;
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
