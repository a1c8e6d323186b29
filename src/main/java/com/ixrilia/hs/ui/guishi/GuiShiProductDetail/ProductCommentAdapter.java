/*
 * Binds each product comment to a list row: avatar, nickname, relative time, either text or an
 * image, and a nested list of replies. Rows are recycled, so each bind sets every visibility and
 * listener again from the current comment. Taps open an image preview, the commenter's personal
 * page, or the full comment screen for the product whose id was given through setItemId.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductComment.GsCommentActivity;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.GsCommentListTextView;

import java.util.List;

/**
 * Class: 商品评论Adapter
 */
public class ProductCommentAdapter extends BaseListAdapter<CommentVo> {

    /**
     * Product id sent with the reply-click intent; it stays null until setItemId is called.
     */
    private String itemId;
    private final ViewBackgroundUtils shapeUtil = new ViewBackgroundUtils();

    public ProductCommentAdapter(Context context, List<CommentVo> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void bindView(ViewHelper helper, final CommentVo comment, int position) {
        ImageView icon = (ImageView) helper.getViewById(R.id.icon);
        final View line = helper.getViewById(R.id.line);
        final TextView contentTv = (TextView) helper.getViewById(R.id.tv_content);
        final GsCommentListTextView commentLl = (GsCommentListTextView) helper.getViewById(R.id.comment_tv);
        shapeUtil.setRoundedBackgroundHex(context, commentLl, "#33ffffff", 4);
        ImageView contentImageIv = (ImageView) helper.getViewById(R.id.tv_content_img);
        line.setVisibility(View.GONE);
        // The creation time is stored in seconds and is turned into milliseconds before
        // formatting, so 1700 seconds becomes 1,700,000 ms.
        helper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeMillis(comment.getGc_createtime() * 1000L));

        if (!TextUtils.isEmpty(comment.getGc_user_img())) {
            ImageLoader2.getInstance().loadAvatar(context, icon,comment.getGc_user_img());
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous commenter's
            // avatar.
            icon.setImageDrawable(null);
        }

        // A comment with an image shows only the image; otherwise only the text view is visible.
        if (TextUtils.isEmpty(comment.getGc_commen_img())) {
            helper.setVisibility2(R.id.tv_content, View.VISIBLE);
            helper.setVisibility2(R.id.tv_content_img, View.GONE);
        } else {
            helper.loadUrlIfNotEmpty(context, R.id.tv_content_img, comment.getGc_commen_img());
            helper.setVisibility2(R.id.tv_content, View.GONE);
            helper.setVisibility2(R.id.tv_content_img, View.VISIBLE);
        }
        // Replies are shown only when the child list is non-null and non-empty.
        if (comment.getGc_kids() != null && comment.getGc_kids().size() > 0) {

            commentLl.setVisibility(View.VISIBLE);
            commentLl.setData(comment.getGc_kids());
        } else {
            commentLl.setVisibility(View.GONE);
        }
        helper.setText2(R.id.tv_content, comment.getGc_comment());
        helper.setTextColorRes(R.id.tv_content, R.color.white);
        helper.setText2(R.id.tv_comment_nick_name, comment.getNickname());

        contentImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(comment.getGc_commen_img())) {
                    return;
                }
                // Only absolute http or https addresses open a preview, and the cast requires the
                // adapter to be built with an Activity context.
                if ((comment.getGc_commen_img().startsWith("http://") || comment.getGc_commen_img().startsWith("https://"))) {
                    IntentLauncher.openSingleImagePreview((Activity) (context), comment.getGc_commen_img());
                }
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewSellerPersonalActivity.class);
                intent.putExtra("user_id", comment.getGc_userId());
                context.startActivity(intent);
            }
        });
        // Any reply click opens the whole comment screen for the product, not the tapped reply.
        commentLl.setClickListener(new GsCommentListTextView.CommentClickListener() {
            @Override
            public void onCommentClick(int position, CommentVo childCommentVo) {
                Intent intent = new Intent(context, GsCommentActivity.class);
                intent.putExtra("item_id", itemId);

                context.startActivity(intent);
            }
        });
    }

    /**
     * Call this before rows can be clicked, since the reply listener reads the field at click
     * time.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
