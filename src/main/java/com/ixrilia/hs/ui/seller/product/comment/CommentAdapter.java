/*
 * Binds each comment row: author name, avatar, relative time, and a body that is either coloured
 * text or a rounded image depending on the comment's type. Replies appear in a nested list, with a
 * new ReplyAdapter built on every bind. Each ReplyAdapter reports reply taps back to this adapter,
 * which passes them on to whatever ReplyClickListener was registered with setReplyListener.
 * Tapping the avatar opens the author's personal page. Tapping an image body opens a preview when
 * the content is an http or https URL.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.ScrollViewWithListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.List;

/**
 * 评论列表适配器，评论的回复以嵌套列表展示
 */
public class CommentAdapter extends BaseListAdapter<LookAllCommentVo.CommentsBean> implements ReplyAdapter.OnReplyClickListener {

    /**
     * A single background helper serves the whole adapter and is reused by every bind instead of
     * being created per row.
     */
    private final ViewBackgroundUtils shapeHelper = new ViewBackgroundUtils();

    public CommentAdapter(Context context, List<LookAllCommentVo.CommentsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Stays null until setReplyListener is called; until then, reply taps reaching onReplyClick
     * are dropped.
     */
    private ReplyClickListener replyListener;

    /**
     * Receives reply taps from the nested lists; each ReplyAdapter is built with its parent
     * comment's row position, and the position argument is whatever that adapter reports.
     */
    public interface ReplyClickListener {
        void onReplyClick(LookAllCommentVo.CommentsBean.ChildrenBean childrenBean, int position);
    }

    @Override
    public void onReplyClick(LookAllCommentVo.CommentsBean.ChildrenBean data, int position) {
        if (replyListener != null) {
            replyListener.onReplyClick(data, position);
        }
    }

    @Override
    public void bindView(ViewHelper viewHelper, final LookAllCommentVo.CommentsBean bean, int position) {
        viewHelper.setText2(R.id.tv_user_name, bean.getFull_name());
        TextView textView = (TextView) viewHelper.getViewById(R.id.tv_user_comment);
        ImageView iv_user_photo = (ImageView) viewHelper.getViewById(R.id.iv_user_photo);
        ImageView image = (ImageView) viewHelper.getViewById(R.id.pic_content);
        ScrollViewWithListView listView = (ScrollViewWithListView) viewHelper.getViewById(R.id.reply_content);
        shapeHelper.setRoundedBackgroundHex(context, listView, "#f5f5f5", 4);
        // The nested list is made non-interactive as a whole; reply taps reach the host through
        // the ReplyAdapter listener set below instead.
        listView.setEnabled(false);
        listView.setFocusable(false);
        listView.setClickable(false);
        listView.setPressed(false);
        ImageLoader2.getInstance().loadAvatar(context, iv_user_photo, bean.getUid_img());
        // With null or empty children, the reply block is set to GONE explicitly, so a VISIBLE
        // state left on the same view by an earlier bind does not carry over.
        if (bean.getChildren() != null && bean.getChildren().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            ReplyAdapter replyAdapter = new ReplyAdapter(context, bean.getChildren(), R.layout.item_childrenreply, position);
            replyAdapter.setListener(this);
            listView.setAdapter(replyAdapter);
        } else {
            listView.setVisibility(View.GONE);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getContent())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (bean.getContent().startsWith("http://") || bean.getContent().startsWith("https://")) {
                    IntentLauncher.openSingleImagePreview((Activity) context, bean.getContent());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // If parsing fails, the time text is cleared during this bind.
        try {
            viewHelper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeFromString(bean.getOrigincreatetime()));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHelper.setText2(R.id.tv_comment_time, "");
        }
        //跳转到个人页面
        iv_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, bean.getUid());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Type picks the body. Types 0 and 1 show the content as text in color_606060, and types 2
        // and 3 show it in color_de4930 and color_007fff. Type 4 loads the content as a rounded
        // image. Type 14 replaces the content with the delete_comment string. Any other type
        // changes neither view's visibility nor the text.
        switch (bean.getType()) {
            case 0:
            case 1:
                textView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_606060));
                viewHelper.setText2(R.id.tv_user_comment, bean.getContent());
                break;
            case 2:
                textView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_de4930));
                viewHelper.setText2(R.id.tv_user_comment, bean.getContent());
                break;
            case 3:
                textView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_007fff));
                viewHelper.setText2(R.id.tv_user_comment, bean.getContent());
                break;
            case 4:
                // INVISIBLE rather than GONE keeps the text view's space in the layout while the
                // image is shown.
                textView.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadRoundedIfAlive(context, image, bean.getContent());
                break;
            case 14:
                textView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_606060));
                viewHelper.setText2(R.id.tv_user_comment, context.getString(R.string.delete_comment));
                break;
        }
    }

    /**
     * Can be set before or after rows are bound, since onReplyClick looks the field up on each
     * tap.
     */
    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

}
