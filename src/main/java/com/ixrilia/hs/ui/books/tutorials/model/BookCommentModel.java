/*
 * Holds one comment's text, post image, author nickname and image, creation time, goods_id and two
 * integer counters, all as plain settable fields.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;

public class BookCommentModel extends BaseModel2 {

    private String post_image;
    private int goods_id;
    /**
     * count_reply and count_zan start at 0 and change only through their setters. Nothing here
     * increments them, so a shown count changes only when a caller sets a new value.
     */
    private int count_reply;
    private int count_zan;
    private String user_nickname;
    /**
     * Kept as the text received. Nothing here parses or formats it, so sorting by this field
     * compares strings, not times.
     */
    private String created_at;
    private String show_text;
    private String user_img;

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getCount_reply() {
        return count_reply;
    }

    public void setCount_reply(int count_reply) {
        this.count_reply = count_reply;
    }

    public int getCount_zan() {
        return count_zan;
    }

    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }
}
