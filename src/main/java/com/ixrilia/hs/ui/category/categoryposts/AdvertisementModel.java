/*
 * Holds one ad as plain fields: an id, a picture, a link given as a URL plus a type, and a
 * description.
 */
package com.ixrilia.hs.ui.category.categoryposts;

/**
 * An ad placed into a category's goods list.
 */
public class AdvertisementModel {
    private int id;
    private String img;
    private String url;
    /**
     * url_type is an int whose values are not defined here; together with url it tells where a tap
     * leads. The field names match the ad fields of ItemListBean.ResultBean.
     */
    private int url_type;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
