/*
 * Binds each top-level CommentVo to a list row, showing the nickname, avatar, relative time, and
 * either the comment text or its image. When a comment has replies, it builds a nested
 * CommentAdapter for them inside a ScrollViewWithListView and registers itself as that adapter's
 * reply-click listener. A tap on a reply therefore goes through onReplyClick to the
 * OnReplyListener set by the owner. A tap on the comment image opens a single-image preview, but
 * only for http or https URLs.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.ScrollViewWithListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommentAdapter2 extends BaseListAdapter<CommentVo> implements CommentAdapter.ReplyClickListener {
    /**
     * One styler instance is reused for every row's reply background.
     */
    private final ViewBackgroundUtils styler = new ViewBackgroundUtils();
    /**
     * Null until setOnReplyListener is called, and reply taps are dropped until then.
     */
    private OnReplyListener listener;

    public CommentAdapter2(Context context, List<CommentVo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onReplyClick(CommentVo vo, int position, String itemId) {
        // Passes the comment, the parent row position and the item id on unchanged, as the nested
        // adapter reported them.
        if (listener != null) {
            listener.onReply(vo, position, itemId);
        }
    }

    @Override
    public void convert(ViewHelper helper, CommentVo vo, int position) {
        helper.setText2(R.id.tv_user_name, vo.getNickname());
        helper.setTextColorRes(R.id.tv_user_name, R.color.color_transparent_40);

        TextView textView = (TextView) helper.getViewById(R.id.tv_user_comment);
        ImageView userImg = (ImageView) helper.getViewById(R.id.iv_user_photo);
        ImageView contentImg = (ImageView) helper.getViewById(R.id.pic_content);
        ScrollViewWithListView replyContent = (ScrollViewWithListView) helper.getViewById(R.id.reply_content);

        // The background is applied on every bind because rows are recycled, so this view may
        // still hold another comment's state.
        styler.setRoundedBackgroundHex(context, replyContent, "#1Affffff", 4);

        // The nested reply list takes no focus, press or click of its own; taps on single replies
        // reach this adapter through the ReplyClickListener given to CommentAdapter.
        replyContent.setEnabled(false);
        replyContent.setFocusable(false);
        replyContent.setClickable(false);
        replyContent.setPressed(false);

        ImageLoader2.getInstance().loadAvatar(context, userImg, vo.getGc_user_img());

        // A null list and an empty list both hide the reply block. A fresh CommentAdapter is built
        // on each bind and carries the parent position and gc_id, so onReplyClick can tell which
        // comment was answered.
        if (vo.getGc_kids() != null && vo.getGc_kids().size() > 0) {
            replyContent.setVisibility(View.VISIBLE);
            CommentAdapter adapter = new CommentAdapter(context, vo.getGc_kids(), R.layout.item_childrenreply, position);
            adapter.setItemId(vo.getGc_id());
            adapter.setClickListener(this);
            replyContent.setAdapter(adapter);
        } else {
            replyContent.setVisibility(View.GONE);
        }

        // The listener is set on text rows too, where the picture is hidden; there the empty check
        // makes a tap do nothing but track.
        contentImg.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(vo.getGc_commen_img())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Values that are not http or https open nothing and only the tracking call runs.
                // The cast requires context to be an Activity.
                if (vo.getGc_commen_img().startsWith("http://") || vo.getGc_commen_img().startsWith("https://")) {
                    IntentLauncher.openSingleImagePreview((Activity) context, vo.getGc_commen_img());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // gc_createtime is in seconds and becomes milliseconds in long arithmetic, e.g.
        // 1,700,000,000 becomes 1,700,000,000,000.
        helper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeMillis(vo.getGc_createtime() * 1000));
        helper.setTextColorRes(R.id.tv_comment_time, R.color.color_transparent_40);
        // Text and image are exclusive: a null or empty gc_commen_img shows the text and hides the
        // picture, and any other value does the reverse.
        if (TextUtils.isEmpty(vo.getGc_commen_img())) {
            helper.setVisibility2(R.id.tv_user_comment, View.VISIBLE);
            helper.setVisibility2(R.id.pic_content, View.GONE);
            helper.setTextColorRes(R.id.tv_user_comment, R.color.color_transparent_40);
            helper.setText2(R.id.tv_user_comment, vo.getGc_comment());
        } else {
            helper.setVisibility2(R.id.tv_user_comment, View.GONE);
            helper.setVisibility2(R.id.pic_content, View.VISIBLE);
            helper.loadUrlIfNotEmpty(context, R.id.pic_content, vo.getGc_commen_img());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnReplyListener(OnReplyListener listener) {
        this.listener = listener;
    }

    public interface OnReplyListener {
        void onReply(CommentVo vo, int position, String itemId);
    }
}
