package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Comment rows of the comment sheet (CommentBottomSheetDialog). The rows are bound by
 * CommentActionHandler; their clicks reach the sheet as OnItemActionListener calls.
 */
public class CommentAdapter extends CommentActionHandler {

    /** What the sheet does for a row: like, reply, report, or load more replies. */
    public interface OnItemActionListener {
        void onMenuItemClick(int commentId, int menuItem, String text);

        void onReport(int commentId);

        /** like_status 1 sends a like, any other value removes it. */
        void onLikeClick(int commentId, int like_status, boolean free_freight);

        void onReplyClick(int replyId, String replyNickname, int type);

        /** position is the row of the parent comment, as text. */
        void loadChildComments(int commentId, int page, String position, int type);
    }

    private OnItemActionListener itemActionListener;
    private int commentCount;
    private int type;

    public CommentAdapter(Context context, int resId, List<CommentModel> list, RequestManager requestManager) {
        super(context, resId, list, requestManager);
        setCallback(new BuyerShowListCallback() {
            @Override
            public void bindItemViews(TextView zanCount, ImageView zanIcon, GifImageView gif,
                                      FollowZanAdapter followZanAdapter, int position,
                                      int childPosition, boolean isComment) {
                toggleLike(zanCount, position, childPosition);
            }

            @Override
            public void onCommentClick(long commentId, String replyName, int position) {
                if (itemActionListener != null) {
                    itemActionListener.onReplyClick((int) commentId, replyName, type);
                }
            }

            @Override
            public void onCommentLikeChanged(long showCommentId, long lastReplyId, String position, int parentPosition) {
                if (itemActionListener == null) {
                    setLoading(false);
                    return;
                }
                // The replies are fetched 20 at a time; the first page holds the ones already shown.
                List<CommentModel> children = getData().get(parentPosition).getChildrenComment();
                int shown = children == null ? 0 : children.size();
                itemActionListener.loadChildComments((int) showCommentId, shown / 20 + 1, position, type);
            }
        });
        setActionListener(new CommentActionListener() {
            @Override
            public void onCommentLongClick(View view, RecyclerView.Adapter adapter, int position, int childPosition,
                                           long replayCommentId, long showCommentId) {
                if (itemActionListener != null) {
                    itemActionListener.onReport((int) showCommentId);
                }
            }
        });
    }

    /**
     * Flips the like of the comment (childPosition -1) or of its reply at once, then asks the
     * sheet to send it.
     */
    private void toggleLike(TextView zanCount, int position, int childPosition) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        CommentModel model = getData().get(position);
        if (childPosition >= 0) {
            if (model.getChildrenComment() == null || childPosition >= model.getChildrenComment().size()) {
                return;
            }
            model = model.getChildrenComment().get(childPosition);
        }
        int likeStatus = model.getIs_zan() == 0 ? 1 : 0;
        model.setIs_zan(likeStatus);
        model.setCount_zan(Math.max(0, model.getCount_zan() + (likeStatus == 1 ? 1 : -1)));
        notifyItemChanged(position);
        if (itemActionListener != null) {
            itemActionListener.onLikeClick((int) model.getShow_comment_id(), likeStatus, false);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    /** The sheet's row style; 4 is the comment sheet's. */
    public void setType(int type) {
        this.type = type;
        setSource(type);
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** false ends a pending "more replies" load. */
    public void setLoadingChildren(boolean loading) {
        setLoading(loading);
    }
}
