/*
 * Holds one item's detail response: the item itself, its seller, admirers, comments and
 * recommended posts, each read and written through a plain getter and setter. It is Serializable
 * so the activity can put the whole object into an intent extra, which succeeds only if the nested
 * value types are serializable too. Getters return null for any part that was never set.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.base.BaseModel2;

import java.io.Serializable;
import java.util.List;

public class GuiShiProductDetailInfoVo extends BaseModel2 implements Serializable {


    private List<CommentVo> comment;
    private DetailInfoVo detail;
    private List<GuessLikeVo> favorited;
    private List<LikeVo> like;
    private GuiShiUserInfoVo user;

    public List<CommentVo> getComment() {
        return comment;
    }

    public DetailInfoVo getDetail() {
        return detail;
    }

    public List<GuessLikeVo> getFavorited() {
        return favorited;
    }

    public List<LikeVo> getLike() {
        return like;
    }

    public GuiShiUserInfoVo getUser() {
        return user;
    }

    public void setComment(List<CommentVo> comment) {
        this.comment = comment;
    }

    public void setDetail(DetailInfoVo detail) {
        this.detail = detail;
    }

    public void setFavorited(List<GuessLikeVo> favorited) {
        this.favorited = favorited;
    }

    public void setLike(List<LikeVo> like) {
        this.like = like;
    }

    public void setUser(GuiShiUserInfoVo user) {
        this.user = user;
    }

}
