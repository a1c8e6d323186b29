/*
 * Binds each reply under a comment into a row: avatar, nickname, like count and icon, and a text
 * whose body is one clickable span, optionally preceded by a reply prefix and a highlighted,
 * clickable name of the user being answered. The body is first written into the view by MoonUtil,
 * then read back and rebuilt in the adapter's shared contentBuilder. Row taps, long presses and
 * like taps go to the CommentActionListener and BuyerShowListCallback together with
 * parentPosition, which tells the receiver which top-level comment the reply belongs to. The text
 * uses CommentLinkMovementMethod and a touch listener that mirrors its pressed state onto the
 * parent.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.AppendTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChildCommentAdapter extends BaseRecyclerAdapter<CommentModel> {
    /**
     * One builder serves every row; it is cleared at the start of each text build in convert, so
     * its content only lasts until the next bind.
     */
    private SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
    private RequestManager requestManager;
    private CommentActionListener actionListener;
    private BuyerShowListCallback callback;
    private int highlightColor;
    private String replyPrefix;
    private int replyLimit;
    private int parentPosition;
    private int footerStyle;
    private long userId;
    /**
     * Mirrors touches on the reply text onto its parent: down marks a ConstraintLayout parent
     * pressed, and up or cancel releases it. It returns false in every case, so the text view's
     * movement method and long-click handling still receive the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action;
            switch (view.getId()) {
                case R.id.tv_children_comment:
                    ViewParent viewParent = view.getParent();
                    if (viewParent != null) {
                        action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                setParentPressed(viewParent, true);
                                break;
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                setParentPressed(viewParent, false);
                                break;
                            default:
                                break;
                        }

                    } else {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };


    public ChildCommentAdapter(Context context, int resId, List<CommentModel> list, RequestManager requestManager) {
        super(context, resId, list);
        this.requestManager = requestManager;
        highlightColor = presenter.getResources().getColor(R.color.color_6995E2);
        replyPrefix = presenter.getString(R.string.replay_comment);
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setReplyLimit(int replyLimit) {
        this.replyLimit = replyLimit;
    }

    public void setCallback(BuyerShowListCallback callback) {
        this.callback = callback;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setFooterStyle(int footerStyle) {
        this.footerStyle = footerStyle;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final CommentModel data, final int position) {
        final View foregroundView = holder.getView(R.id.foreground_bg_view);
        final ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        final TextView zanCountTv = holder.getView(R.id.tv_zan_count);
        final ImageView zanIvIcon = holder.getView(R.id.iv_zan);
        final GifImageView gifImageView = holder.getView(R.id.iv_svg_zan);
        final TextView nameTv = holder.getView(R.id.tv_user_name);
        final View zanLayout = holder.getView(R.id.zan_layout);
        final AppendTextView tvReplyContent = holder.getView(R.id.tv_children_comment);
        // The content must be in the view before the text is rebuilt below, because the body span
        // is made from the view's text as it stands after identifyFaceExpression.
        tvReplyContent.setEndText(data.getCreated_at());
        MoonUtil.identifyFaceExpression(presenter, tvReplyContent, data.getComment_content(), 0);

        nameTv.setText(data.getUser_nickname());
        ImageLoader.getInstance().loadCircleImagePlaceholder(requestManager, ivAvatar, data.getUser_img(), R.drawable.ic_default_circle_avatar);
        zanCountTv.setText(String.valueOf(data.getCount_zan()));
        zanIvIcon.setImageResource(data.getIs_zan() == 0 ? R.drawable.ic_buyer_small_zan_normal
                : R.drawable.ic_buyer_small_zan_pressed);

        contentBuilder.clear();
        // The prefix and name are added only when the reply answers another reply rather than the
        // parent comment, and only with a nickname. Example: reply_comment_id 12, parent_id 10 and
        // nickname Ann give prefix + "Ann：" + body, while reply_comment_id 10 gives just the body.
        if (data.getReply_comment_id() != data.getParent_id()) {
            if (!TextUtils.isEmpty(data.getReply_user_nickname())) {
                // Tapping the name opens the profile of data's reply_user_id.
                contentBuilder.append(replyPrefix).append(createNameSpannable(data.getReply_user_nickname() + "：", data.getReply_user_id()));
            }
        }

        // The span carries this row's position, the parent's position and the dark text color, so
        // the body is drawn in that color rather than as a link.
        ContentClickSpan customContentClickSpan = new ContentClickSpan(tvReplyContent, this, data.getUser_id(), parentPosition, position, data.getReply_comment_id(), data.getShow_comment_id(), presenter.getResources().getColor(R.color.color_343434), data.getUser_nickname());
        customContentClickSpan.setActionListener(actionListener);
        customContentClickSpan.setCallback(callback);
        Log.i("CommentDebug", " content=" + tvReplyContent.getText() + " user_nickname=" + data.getUser_nickname() + " position=" + position);
        // The view's current text, holding the emoji-processed content, is wrapped whole in the
        // body span and appended after any prefix; setText then replaces the view's text with the
        // combined builder.
        contentBuilder.append(makeClickable(tvReplyContent.getText(), customContentClickSpan));
        tvReplyContent.setText(contentBuilder);

        tvReplyContent.setMovementMethod(CommentLinkMovementMethod.getInstance());
        tvReplyContent.setOnTouchListener(touchListener);

        ivAvatar.setOnClickListener(v -> {
            IntentLauncher.openSellerPersonal(presenter, data.getUser_id());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The text and the row run the same long-press handler. It returns true, so the press is
        // consumed and no click follows.
        tvReplyContent.setOnLongClickListener(view ->
                onItemLongClick(nameTv, position, data, view)
        );

        holder.getConvertView().setOnLongClickListener(view ->
                onItemLongClick(nameTv, position, data, view)
        );

        // A tap on the row outside the spans reports the same values as a tap on the body span:
        // the reply's show_comment_id, its author's nickname and parentPosition.
        holder.getConvertView().setOnClickListener(v -> {
            onItemClick(data, v);
        });

        zanLayout.setOnClickListener(v -> {
            onZanClick(zanCountTv, zanIvIcon, gifImageView, position, v);
        });
    }

    /**
     * Reports the reply by both the parent row and its own position, with its reply_comment_id and
     * show_comment_id; returning true consumes the long press.
     */
    private boolean onItemLongClick(TextView nameTv, int position, CommentModel data, View view) {
        if (actionListener != null) {
            actionListener.onCommentAction(nameTv, this, parentPosition, position, data.getReply_comment_id(), data.getShow_comment_id());
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onItemClick(CommentModel data, View v) {
        if (callback != null) {
            callback.onCommentClick(data.getShow_comment_id(), data.getUser_nickname(), parentPosition);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hands the like views to bindItemViews and identifies the reply by parentPosition together
     * with its position in this list.
     */
    @SensorsDataInstrumented
    private void onZanClick(TextView zanCountTv, ImageView zanIvIcon, GifImageView gifImageView, int position, View v) {
        if (callback != null) {
            callback.bindItemViews(zanCountTv, zanIvIcon, gifImageView, null, parentPosition, position, true);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * One span covers the whole text, so a tap anywhere in the body triggers it; with
     * EXCLUSIVE_EXCLUSIVE, text inserted later at either edge is not added to the span.
     */
    private Spannable makeClickable(CharSequence text, ClickableSpan span) {
        Spannable spannable = new SpannableString(text);
        final int start = 0;
        final int end = text.length();
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The name gets two spans over its full length: a foreground color in highlightColor and a
     * UserNameSpan for user_id. The trailing full-width colon is part of the string, so it is
     * colored and clickable too.
     */
    private Spannable createNameSpannable(String name, long user_id) {
        Log.i("CommentDebug", "createNameSpannable name=" + name);
        Spannable spannable = new SpannableString(name);
        spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UserNameSpan(user_id, presenter.getResources().getColor(R.color.color_6995E2)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Only a ConstraintLayout parent is pressed; any other parent is left as it is.
     */
    private void setParentPressed(ViewParent parent, boolean pressed) {
        if (parent instanceof ConstraintLayout) {
            ((ConstraintLayout) parent).setPressed(pressed);
        }
    }
}
