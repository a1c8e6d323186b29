/*
 * Holds one comment as the comment API returns it: its author, its text or image, its creation
 * time and the user it answers. Replies nest as a list of the same type in gc_kids, so a whole
 * comment tree is a single object graph. CommentAdapter2 reads gc_kids to build the reply list,
 * gc_commen_img to choose between image and text, and gc_createtime to show a relative time.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.base.BaseModel2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so gc_kids must hold a serializable List implementation for the whole tree to
 * serialize.
 */
public class CommentVo extends BaseModel2 implements Serializable{
    private String gc_id;
    private String gc_goods_id;
    private long gc_userId;
    private String gc_comment;
    private String gc_username;
    private String nickname;
    private String gc_user_img;
    /**
     * Seconds, not milliseconds; CommentAdapter2 multiplies it by 1000 before formatting.
     */
    private long gc_createtime;
    /**
     * Null or empty marks a text comment; any other value is treated as an image shown in place of
     * gc_comment.
     */
    private String gc_commen_img;
    private long gc_to_user_id;
    private String gc_to_user_name;

    /**
     * Null or empty when the comment has no replies, and either case hides the reply list.
     */
    private List<CommentVo> gc_kids;


    public String getGc_commen_img() {
        return gc_commen_img;
    }

    public String getGc_comment() {
        return gc_comment;
    }

    public long getGc_createtime() {
        return gc_createtime;
    }

    public String getGc_goods_id() {
        return gc_goods_id;
    }

    public String getGc_id() {
        return gc_id;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object.
     */
    public List<CommentVo> getGc_kids() {
        return gc_kids;
    }

    public long getGc_to_user_id() {
        return gc_to_user_id;
    }

    public String getGc_to_user_name() {
        return gc_to_user_name;
    }

    public long getGc_userId() {
        return gc_userId;
    }

    public String getGc_user_img() {
        return gc_user_img;
    }

    public String getGc_username() {
        return gc_username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setGc_commen_img(String gc_commen_img) {
        this.gc_commen_img = gc_commen_img;
    }

    public void setGc_comment(String gc_comment) {
        this.gc_comment = gc_comment;
    }

    public void setGc_createtime(long gc_createtime) {
        this.gc_createtime = gc_createtime;
    }

    public void setGc_goods_id(String gc_goods_id) {
        this.gc_goods_id = gc_goods_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public void setGc_kids(List<CommentVo> gc_kids) {
        this.gc_kids = gc_kids;
    }

    public void setGc_to_user_id(long gc_to_user_id) {
        this.gc_to_user_id = gc_to_user_id;
    }

    public void setGc_to_user_name(String gc_to_user_name) {
        this.gc_to_user_name = gc_to_user_name;
    }

    public void setGc_userId(long gc_userId) {
        this.gc_userId = gc_userId;
    }

    public void setGc_user_img(String gc_user_img) {
        this.gc_user_img = gc_user_img;
    }

    public void setGc_username(String gc_username) {
        this.gc_username = gc_username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
