/*
 * Binds the top-level comments of a buyer show. Each row shows the author, text, like state and a
 * nested list of its replies, built with a new ChildCommentAdapter. When count_reply exceeds the
 * replies held, the row also gets a "more replies" control. A load-more click goes through
 * loadMoreClick and loadMoreReplies, which mark the row in the shared loading and loadingPosition
 * fields, turn its control into a spinner and ask the callback for replies after the last one
 * held. While loading is true, further load-more clicks are only tracked; setShowMore(false)
 * clears it and rebinds every row so the labels return. Row clicks and long presses use -1 as the
 * child position to mean the comment itself.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class CommentActionHandler extends BaseRecyclerAdapter<CommentModel> {
    private RequestManager requestManager;
    private CommentActionListener actionListener;
    private BuyerShowListCallback callback;
    /**
     * Shared by all rows: true while one load-more request is pending, which blocks further
     * load-more requests.
     */
    private boolean loading;
    /**
     * -1 until set; only the value 4 changes binding, on the last row's bottom line.
     */
    private int footerStyle = -1;
    private int itemType;
    private long userId;
    private int feedPosition;
    /** The row whose load-more request is pending while loading is true. */
    private int loadingPosition = -1;

    public CommentActionHandler(Context context, int resId, List<CommentModel> list, RequestManager requestManager) {
        super(context, resId, list);
        this.requestManager = requestManager;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFooterStyle(int footerStyle) {
        this.footerStyle = footerStyle;
    }

    public void setCallback(BuyerShowListCallback callback) {
        this.callback = callback;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** The comment sheet's names for its listeners and states. */
    public void setOnCommentActionListener(CommentActionListener listener) {
        setActionListener(listener);
    }

    public void setOnItemActionListener(BuyerShowListCallback callback) {
        setCallback(callback);
    }

    /** 4 is the comment sheet's footer style. */
    public void setSource(int source) {
        setFooterStyle(source);
    }

    /** The feed row the comments belong to. */
    public void setPosition(int position) {
        this.feedPosition = position;
    }

    public int getPosition() {
        return feedPosition;
    }

    /**
     * false ends a pending "more replies" load, so the rows show the label again.
     */
    public void setShowMore(boolean loadingMore) {
        setLoading(loadingMore);
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerViewHolder holder, CommentModel data, final int position) {
        final View container = holder.getView(R.id.container);
        final View allReplyLayout = holder.getView(R.id.all_replay_layout);
        final View moreLine = holder.getView(R.id.more_line);
        final View zanLayout = holder.getView(R.id.zan_layout);
        final TextView allReplyTv = holder.getView(R.id.tv_all_reply);
        final ImageView loadingIv = holder.getView(R.id.iv_loading);
        final ImageView downIv = holder.getView(R.id.iv_down_arrow);
        final ImageView zanIvIcon = holder.getView(R.id.iv_zan);
        final GifImageView gifImageView = holder.getView(R.id.iv_svg_zan);
        final View bottomLine = holder.getView(R.id.line);
        holder.setVisibility(R.id.tv_author_label, View.GONE);
        // Reset on every bind because rows are recycled; the layout is shown again only through
        // updateLoadMoreState, when more replies exist.
        allReplyLayout.setVisibility(View.GONE);

        RecyclerView childrenListView = holder.getView(R.id.children_list_view);
        childrenListView.setHasFixedSize(true);
        // A new layout manager, and below a new child adapter, is attached on every bind.
        childrenListView.setLayoutManager(new LinearLayoutManager(presenter, RecyclerView.VERTICAL, false));

        final TextView zanCount = holder.getView(R.id.tv_zan_count);
        ImageView avatar = holder.getView(R.id.iv_avatar);

        ImageLoader.getInstance().loadCircleImagePlaceholder(requestManager, avatar, data.getUser_img(), R.drawable.ic_default_circle_avatar);

        final TextView name = holder.getView(R.id.tv_user_name);
        name.setText(data.getUser_nickname());

        holder.setText(R.id.tv_zan_count, String.valueOf(data.getCount_zan()));

        AppendTextView tvReplyContent = holder.getView(R.id.tv_comment);
        tvReplyContent.setEndText(data.getCreated_at());
        MoonUtil.identifyFaceExpression(presenter, tvReplyContent, data.getComment_content(), 0);

        zanCount.setText(String.valueOf(data.getCount_zan()));
        zanIvIcon.setImageResource(data.getIs_zan() == 0 ? R.drawable.ic_buyer_small_zan_normal
                : R.drawable.ic_buyer_small_zan_pressed);

        // The last row hides its divider: INVISIBLE keeps the divider's space when footerStyle is
        // 4, and GONE removes it otherwise.
        if (position == getData().size() - 1) {
            if (footerStyle == 4) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        List<CommentModel> children = data.getChildrenComment();

        if (children != null && children.size() > 0) {
            allReplyTv.setVisibility(View.VISIBLE);
            final int total = data.getChildrenComment().size();
            // With exactly two replies held and more on the server, the label counts the rest:
            // count_reply 7 with 2 held shows 5. Any other held count below count_reply gets the
            // generic label, and when all replies are held the label is hidden and the layout
            // stays GONE.
            if (total == 2 && data.getCount_reply() > 2) {
                allReplyTv.setText(presenter.getResources().getString(R.string.total_replay_count, data.getCount_reply() - total));
                updateLoadMoreState(loadingIv, downIv, allReplyLayout, allReplyTv, moreLine, position);
            } else if (data.getCount_reply() > total) {
                updateLoadMoreState(loadingIv, downIv, allReplyLayout, allReplyTv, moreLine, position);
                allReplyTv.setText(R.string.look_more_comment);
            } else {
                allReplyTv.setVisibility(View.GONE);
            }

            // The child adapter gets this row's position as parentPosition, so reply clicks and
            // long presses report which comment they belong to; the reply limit is fixed at 2.
            ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(presenter, R.layout.item_buyer_show_comment_children, data.getChildrenComment(), requestManager);

            childCommentAdapter.setCallback(callback);
            childCommentAdapter.setActionListener(actionListener);
            childCommentAdapter.setParentPosition(position);
            childCommentAdapter.setReplyLimit(2);
            childCommentAdapter.setUserId(userId);
            childrenListView.setAdapter(childCommentAdapter);

            childrenListView.setVisibility(View.VISIBLE);

        } else {
            allReplyTv.setVisibility(View.GONE);
            childrenListView.setVisibility(View.GONE);
        }

        zanLayout.setOnClickListener(v -> {
            if (callback != null) {
                // Child position -1 makes the like apply to the top-level comment rather than to a
                // reply.
                callback.bindItemViews(zanCount, zanIvIcon, gifImageView, null, position,
                        -1, true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        avatar.setOnClickListener(v -> {
            IntentLauncher.openSellerPersonal(presenter, data.getUser_id());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        allReplyLayout.setOnClickListener(new CommentClickListener(this, data, loadingIv, downIv, allReplyLayout, allReplyTv, moreLine, position));

        container.setOnLongClickListener(view -> {
            if (actionListener != null) {
                // childPosition and replayCommentId are -1 for a top-level comment; returning true
                // consumes the long press.
                actionListener.onCommentAction(name, CommentActionHandler.this, position, -1, -1, data.getShow_comment_id());
            }
            return true;
        });

        container.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCommentClick(data.getShow_comment_id(), data.getUser_nickname(), position);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void loadMoreClick(CommentModel data, ImageView loadingIv, ImageView downIv, View allReplyLayout, TextView allReplyTv, View moreLine, final int position, View v) {
        loadMoreReplies(data, loadingIv, downIv, allReplyLayout, allReplyTv, moreLine, position, v);
    }

    /**
     * A click while another load is pending is only tracked. Otherwise the last held reply's
     * show_comment_id marks where the next replies start, and the row switches to its spinner
     * before the callback runs.
     */
    @SensorsDataInstrumented
    private void loadMoreReplies(CommentModel data, ImageView loadingIv, ImageView downIv, View allReplyLayout, TextView allReplyTv, View moreLine, final int position, View v) {
        if (loading) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // With no callback set, nothing is marked as loading and the click is only tracked.
        if (callback != null) {
            List<CommentModel> children = data.getChildrenComment();
            // The control is only made visible on rows with at least one reply, which keeps
            // get(childrenSize - 1) in range.
            int childrenSize = children.size();
            CommentModel commentModel = children.get(childrenSize - 1);
            long lastPartShowCommentId = commentModel.getShow_comment_id();
            int parentCommentPosition = position;
            long showCommentId = data.getShow_comment_id();

            // Both fields must be set before updateLoadMoreState, which chooses the spinner by
            // comparing them with position.
            loading = true;
            loadingPosition = position;
            updateLoadMoreState(loadingIv, downIv, allReplyLayout, allReplyTv, moreLine, position);
            callback.onCommentLikeChanged(showCommentId, lastPartShowCommentId, String.valueOf(parentCommentPosition), parentCommentPosition);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Switches between the spinner and the label-plus-arrow according to whether this row's
     * load-more is the pending one. The layout itself is always made visible.
     */
    private void updateLoadMoreState(ImageView loadingIv, View downIv,
                                     View allReplyLayout, View allReplyTv, View moreLine, int position) {
        allReplyLayout.setVisibility(View.VISIBLE);
        if (loading && position == loadingPosition) {
            moreLine.setVisibility(View.INVISIBLE);
            downIv.setVisibility(View.GONE);
            allReplyTv.setVisibility(View.GONE);
            loadingIv.setVisibility(View.VISIBLE);
            requestManager.load(R.drawable.ic_more_loading_long).into(loadingIv);
        } else {

            // Every row that is not the pending one gets its label and arrow back, which is how
            // setShowMore(false) restores all rows when they rebind.
            moreLine.setVisibility(View.VISIBLE);
            downIv.setVisibility(View.VISIBLE);
            allReplyTv.setVisibility(View.VISIBLE);
            loadingIv.setVisibility(View.GONE);
        }
    }
}
