/*
 * Holds one listed evaluation: its text, the author's name, avatar and id, and its image list, all
 * as plain accessors on top of BaseModel2.
 */
package com.ixrilia.hs.ui.evaluation.list_evaluation;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class EvaluationModel extends BaseModel2 {

    private String content;
    private String user_name;
    private String avatar;
    /**
     * Null until setImg runs; the getter returns the stored list itself, so an evaluation without
     * images may give null rather than an empty list.
     */
    private List<String> img;
    private int user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
