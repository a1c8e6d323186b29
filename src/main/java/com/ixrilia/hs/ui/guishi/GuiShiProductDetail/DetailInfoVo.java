/*
 * Carries one product's detail data: title, content, price, count, status and recommendation
 * values, an image list, two timestamps, and a nickname and avatar. It is a plain bean with one
 * getter and one setter per field and no logic of its own. It implements Serializable, so the
 * whole object can be written out with Java serialization.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.base.BaseModel2;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if gg_img holds a serializable List implementation, since every
 * other field is a String or an int.
 */
public class DetailInfoVo extends BaseModel2 implements Serializable {
    private String gg_id;
    private int gg_ghost_id;
    private String gg_ga_id;
    /**
     * Stored as an int, so the price has no fractional part.
     */
    private int gg_price;
    private String gg_title;
    private int gg_recommend;
    private int gg_status;
    private String gg_content;
    private int gg_num;
    /**
     * Strings for the product images, kept in the order they were set.
     */
    private List<String> gg_img;
    /**
     * Both timestamps are int, unlike the long times in CommentVo, so no value above
     * Integer.MAX_VALUE can be held.
     */
    private int gg_createtime;
    private int gg_updatetime;
    private String nickname;
    private String avatar;
    private int iscreateorder;


    public String getAvatar() {
        return avatar;
    }

    public String getGg_content() {
        return gg_content;
    }

    public int getGg_createtime() {
        return gg_createtime;
    }

    public String getGg_ga_id() {
        return gg_ga_id;
    }

    public int getGg_ghost_id() {
        return gg_ghost_id;
    }

    public String getGg_id() {
        return gg_id;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes alter this object.
     */
    public List<String> getGg_img() {
        return gg_img;
    }

    public int getGg_num() {
        return gg_num;
    }

    public int getGg_price() {
        return gg_price;
    }

    public int getGg_recommend() {
        return gg_recommend;
    }

    public int getGg_status() {
        return gg_status;
    }

    public String getGg_title() {
        return gg_title;
    }

    public int getGg_updatetime() {
        return gg_updatetime;
    }

    public int getIscreateorder() {
        return iscreateorder;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGg_content(String gg_content) {
        this.gg_content = gg_content;
    }

    public void setGg_createtime(int gg_createtime) {
        this.gg_createtime = gg_createtime;
    }

    public void setGg_ga_id(String gg_ga_id) {
        this.gg_ga_id = gg_ga_id;
    }

    public void setGg_ghost_id(int gg_ghost_id) {
        this.gg_ghost_id = gg_ghost_id;
    }

    public void setGg_id(String gg_id) {
        this.gg_id = gg_id;
    }

    /**
     * Stores the given list as is; a later change to that list shows through getGg_img.
     */
    public void setGg_img(List<String> gg_img) {
        this.gg_img = gg_img;
    }

    public void setGg_num(int gg_num) {
        this.gg_num = gg_num;
    }

    public void setGg_price(int gg_price) {
        this.gg_price = gg_price;
    }

    public void setGg_recommend(int gg_recommend) {
        this.gg_recommend = gg_recommend;
    }

    public void setGg_status(int gg_status) {
        this.gg_status = gg_status;
    }

    public void setGg_title(String gg_title) {
        this.gg_title = gg_title;
    }

    public void setGg_updatetime(int gg_updatetime) {
        this.gg_updatetime = gg_updatetime;
    }

    public void setIscreateorder(int iscreateorder) {
        this.iscreateorder = iscreateorder;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
