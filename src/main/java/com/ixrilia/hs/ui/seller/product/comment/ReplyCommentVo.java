/*
 * Carries a single comment id as a long, through one getter and setter, with no checks.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ReplyCommentVo {

    private long comment_id;

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }
}
