/*
 * Binds comment rows in a recycler list: each row shows the commenter's name, time, avatar, zan
 * count and zan state, and renders the comment text through MoonUtil so emoji codes become images.
 * Taps on the zan area or the whole row pass a login check and then go to the
 * BuyerShowListCallback set by setCommentListener, together with the sourceId from setSourceId.
 * With no listener set, a tap only records a Sensors click event. A touch listener on each row
 * walks up the view tree to press or release an enclosing container LinearLayout while the row is
 * held.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FollowCommentAdapter extends BaseRecyclerAdapter<CommentModel> {

    private boolean zanEnabled;
    /**
     * Passed unchanged to both callback methods and read at click time, so a later setSourceId
     * call also affects rows already shown; stays 0 until set.
     */
    private int sourceId;
    private RequestManager requestManager;
    /**
     * Null until setCommentListener is called; while null, taps only reach analytics.
     */
    private BuyerShowListCallback commentListener;

    public FollowCommentAdapter(Context context, int layoutResId, List<CommentModel> dataList, RequestManager requestManager) {
        super(context, layoutResId, dataList);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CommentModel itemModel, int position) {
        TextView commentTextView = (TextView) holder.getView(R.id.tv_comment);
        TextView zanTextView = (TextView) holder.getView(R.id.tv_zan_count);
        ImageView zanImageView = (ImageView) holder.getView(R.id.iv_zan);
        GifImageView svgZanImageView = (GifImageView) holder.getView(R.id.iv_svg_zan);
        ImageView commentAvatarImageView = (ImageView) holder.getView(R.id.iv_avatar);
        View zanContentLayout = holder.getView(R.id.zan_content_layout);

        holder.setText(R.id.tv_user_name, itemModel.getUser_nickname());
        holder.setText(R.id.tv_time, itemModel.getCreated_at());
        holder.setText(R.id.tv_zan_count, String.valueOf(itemModel.getCount_zan()));

        // TextUtils.isEmpty treats null as empty too, so missing content hides the text view
        // instead of leaving a blank line in the row.
        if (TextUtils.isEmpty(itemModel.getComment_content())) {
            commentTextView.setVisibility(View.GONE);
        } else {
            commentTextView.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpression(context, commentTextView, itemModel.getComment_content(), 0);
        }
        zanTextView.setText(String.valueOf(itemModel.getCount_zan()));
        // An Is_zan of 0 picks the normal icon; any other value picks the pressed one.
        zanImageView.setImageResource(itemModel.getIs_zan() == 0 ? R.drawable.ic_buyer_zan_normal : R.drawable.ic_buyer_zan_pressed);

        ImageLoader.getInstance().loadCircleImagePlaceholder(requestManager, commentAvatarImageView, itemModel.getUser_img(), R.drawable.ic_default_circle_avatar);

        // Listeners are set again on every bind, so a recycled row's lambdas capture this item's
        // views, model and position rather than those of the item it showed before.
        zanContentLayout.setOnClickListener(v -> onZanClick(zanTextView, zanImageView, svgZanImageView, position, v));
        holder.getConvertView().setOnClickListener(v -> onCommentClick(itemModel, v));

        // Returns false for every event so the touch still reaches the row's click listener; it
        // only mirrors the pressed state up to the container.
        holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.zan_content_layout) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //检测父视图
                        setParentPressed(v.getParent(), true);
                        break;
                    // UP and CANCEL both release the container, so a drag that leaves the row does
                    // not leave it stuck pressed.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setParentPressed(v.getParent(), false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 评论列表回调
     */
    public void setCommentListener(BuyerShowListCallback commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * 向上查找第一个 id 为 container 的 LinearLayout，并设置其按下状态
     */
    private void setParentPressed(ViewParent parentView, boolean pressed) {
        // The walk starts one level above the given parent, so the first view checked is the row's
        // grandparent; it stops at the first LinearLayout with id container, or returns silently
        // once getParent yields null at the top of the tree.
        while (true) {
            parentView = parentView.getParent();
            if (parentView != null) {
                if (parentView instanceof LinearLayout) {
                    LinearLayout parent = (LinearLayout) parentView;
                    if (parent.getId() == R.id.container) {
                        parent.setPressed(pressed);
                        return;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * 对评论点赞
     */
    @SensorsDataInstrumented
    private void onZanClick(TextView zanCountTextView, ImageView zanImageView, GifImageView svgZanImageView, int position, View v) {
        // Hands this row's count text, zan icon and GIF view, with sourceId and position, to the
        // callback.
        if (commentListener != null) {
            //判断登录
            if (!IntentLauncher.requireLogin(v.getContext())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            commentListener.bindItemViews(zanCountTextView, zanImageView, svgZanImageView, null, sourceId, position, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentClick(CommentModel itemModel, View v) {
        if (commentListener != null) {
            if (!IntentLauncher.requireLogin(v.getContext())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Passes the show id and the commenter's nickname, along with sourceId, to the
            // callback.
            commentListener.onCommentClick(itemModel.getShow_id(), itemModel.getUser_nickname(), sourceId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setZanEnabled(boolean zanEnabled) {
        this.zanEnabled = zanEnabled;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
