/*
 * Binds the nested replies under one top-level comment into list rows. Each row shows the author
 * and the name replied to, the content as text, as an image or as a deleted-comment notice, and a
 * relative time. Row taps go to an OnReplyClickListener together with itemPosition, the index of
 * the parent comment rather than the row's own position, which the activity uses to decide where a
 * new reply is attached.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.List;

public class ReplyAdapter extends BaseListAdapter<LookAllCommentVo.CommentsBean.ChildrenBean> {

    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int itemPosition;

    public ReplyAdapter(Context context, List<LookAllCommentVo.CommentsBean.ChildrenBean> items,int layoutRes) {
        super(context, items, layoutRes);
    }

    public ReplyAdapter(Context context, List<LookAllCommentVo.CommentsBean.ChildrenBean> items, int layoutRes, int itemPosition) {
        super(context, items, layoutRes);
        this.itemPosition = itemPosition;
    }


    @Override
    public void bindView(ViewHelper helper, final LookAllCommentVo.CommentsBean.ChildrenBean childrenBean, final int position) {

        helper.setText2(R.id.tv_user_name, childrenBean.getFull_name() + " 回复 " + childrenBean.getParent_full_name());
        final TextView contetView = (TextView) helper.getViewById(R.id.tv_user_comment);
        final ImageView picView=(ImageView)helper.getViewById(R.id.pic_content);
        RelativeLayout item_root = (RelativeLayout) helper.getViewById(R.id.item_root);

        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps do nothing when no listener is set or the reply is deleted (type 14).
                if (null != listener && childrenBean.getType() != 14) {
                    listener.onReplyClick(childrenBean, itemPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The view's original text colors are saved once in a tag, so a recycled row that was
        // grayed out for a deleted reply can get them back.
        if (contetView.getTag(R.id.tv_user_comment) == null) {
            contetView.setTag(R.id.tv_user_comment, contetView.getTextColors());
        }
        // Type 4 content is an image URL: the text is cleared and the image is loaded instead.
        if (childrenBean.getType() == 4) {
            contetView.setText("");
            picView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadIfAlive(context, picView, childrenBean.getContent());
        } else if (childrenBean.getType() == 14) {
            picView.setVisibility(View.GONE);
            contetView.setTextColor(context.getResources().getColor(R.color.color_606060));
            helper.setText2(R.id.tv_user_comment,context.getString(R.string.delete_comment));
        } else {
            picView.setVisibility(View.GONE);
            // Restores the colors saved above, because this view may have been grayed out while
            // showing a deleted reply.
            contetView.setTextColor((ColorStateList) contetView.getTag(R.id.tv_user_comment));
            contetView.setText(childrenBean.getContent());
        }

        // If the time cannot be parsed, the error is printed and the time text is cleared.
        try {
            helper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeFromString(childrenBean.getOrigincreatetime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText2(R.id.tv_comment_time, "");
        }

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (TextUtils.isEmpty(childrenBean.getContent())){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (childrenBean.getContent().startsWith("http://")||childrenBean.getContent().startsWith("https://")){
                    IntentLauncher.openSingleImagePreview((Activity) context,childrenBean.getContent());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stays null until setListener is called, and bindView checks it before use.
     */
    private OnReplyClickListener listener;

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    public interface OnReplyClickListener {
        void onReplyClick(LookAllCommentVo.CommentsBean.ChildrenBean commentsBean, int position);
    }
}
