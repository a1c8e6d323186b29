/*
 * Shows comment rows through BaseListAdapter and keeps a separate list of head images matched to
 * rows by position.
 */
package com.ixrilia.hs.ui.notice.mycomment;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's comments; head image i goes with comment i (the two lists grow together).
 */
public class MyCommentAdapter extends BaseListAdapter<CommentModel> {

    private final List<String> headImages = new ArrayList<>();

    public MyCommentAdapter(Context context, List<CommentModel> items, int resId) {
        super(context, items, resId);
    }

    public void setHeadImages(List<String> images) {
        // Clearing first stops images from an earlier load from lining up with the new comments; a
        // null list leaves it empty.
        headImages.clear();
        addHeadImages(images);
    }

    public void addHeadImages(List<String> images) {
        if (images != null) {
            // Copies the entries, so later changes to the caller's list do not shift the images.
            headImages.addAll(images);
        }
    }

    public void setComments(List<CommentModel> comments) {
        setItems(comments != null ? comments : new ArrayList<CommentModel>());
    }

    public void addComments(List<CommentModel> comments) {
        addItems(comments);
    }

    @Override
    public void bindView(ViewHelper helper, CommentModel item, int position) {
        helper.setText(R.id.tv_name, item.getUser_nickname());
        helper.setText(R.id.tv_content, item.getComment_content());
        helper.setText(R.id.tv_time, item.getCreated_at());
        // Falls back to the comment's own user image where no head image exists: with 3 images and
        // 5 comments, rows 3 and 4 use getUser_img().
        String image = position < headImages.size() ? headImages.get(position) : item.getUser_img();
        helper.loadImage(context, R.id.iv_avatar, image);
    }
}
