/*
 * Holds either one notice entry or, as built by MyCommentPresenterImpl, one merged page.
 * comment_lists and head_imgs are matched by index, and total_pages then holds the presenter's
 * estimate of the page count.
 */
package com.ixrilia.hs.ui.notice.mycomment;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

public class MyCommentModel {

    private List<CommentModel> comment_lists;
    private List<String> head_imgs;
    /**
     * message_id and unread are ints and read 0 when never set; the merged page built by the
     * presenter leaves both at 0.
     */
    private int message_id;
    private int total_pages;
    private int unread;

    public List<CommentModel> getComment_lists() {
        return comment_lists;
    }

    public void setComment_lists(List<CommentModel> comment_lists) {
        this.comment_lists = comment_lists;
    }

    public List<String> getHead_imgs() {
        return head_imgs;
    }

    public void setHead_imgs(List<String> head_imgs) {
        this.head_imgs = head_imgs;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
