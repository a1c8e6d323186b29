/*
 * Holds one page of a show's comments as CommentPresenter.loadComments receives it: the total
 * count, the page's CommentModel list and the show owner's user id, each with a plain getter and
 * setter.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ShowCommentModel {

    private int commentCount;
    /**
     * A null or empty list on page one makes loadComments call onEmpty.
     */
    private List<CommentModel> commentList;
    private long showUserId;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public long getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(long showUserId) {
        this.showUserId = showUserId;
    }
}
