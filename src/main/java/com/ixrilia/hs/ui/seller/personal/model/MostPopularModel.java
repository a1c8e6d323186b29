/*
 * Holds one product shown on the old seller page's tabs. Its serializable string fields cover the
 * cover images, id, subtitle, price and title, each with plain accessors.
 */
package com.ixrilia.hs.ui.seller.personal.model;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class MostPopularModel implements java.io.Serializable {

    private String cover;
    /**
     * A second cover field, read and written apart from cover; nothing here chooses between the
     * two.
     */
    private String cover_fang;
    /**
     * The id is a String, not a number, so callers compare it as text.
     */
    private String id;
    private String post_subtitle;
    /**
     * The price stays text as received; nothing here parses or formats it.
     */
    private String price;
    private String title;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_fang() {
        return cover_fang;
    }

    public void setCover_fang(String cover_fang) {
        this.cover_fang = cover_fang;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_subtitle() {
        return post_subtitle;
    }

    public void setPost_subtitle(String post_subtitle) {
        this.post_subtitle = post_subtitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
