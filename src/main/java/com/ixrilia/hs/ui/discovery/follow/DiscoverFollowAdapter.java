/*
 * Lets the follow feed plug the discover page's own listener types into the find page's
 * DiscoveryFollowAdapter: each setter builds an adapter-side callback and installs it through a
 * superclass setter. Only some superclass callbacks are forwarded, and the rest are empty, so
 * those events end here. Each forwarding callback checks its listener for null on every call, so
 * passing null still installs a callback, one that ignores events.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.ui.discovery.DiscoverFollowActionListener;
import com.ixrilia.hs.ui.discovery.DiscoverItemActionListener;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowAdapter;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListListener;
import com.ixrilia.hs.widget.CircleLinerLayout;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The feed adapter of DiscoverFollowFragment: the discovery feed rows of DiscoveryFollowAdapter,
 * with its row callbacks handed to the discover page's listeners.
 */
public class DiscoverFollowAdapter extends DiscoveryFollowAdapter {

    public DiscoverFollowAdapter(Context context, int layoutResId, List<DiscoveryFollowModel> data, RequestManager glideManager) {
        super(context, layoutResId, data, glideManager);
    }

    /**
     * Forwards to the superclass's show type, and the superclass decides which values it accepts.
     */
    public void setType(int type) {
        setShowType(type);
    }

    public void setFollowActionListener(final DiscoverFollowActionListener listener) {
        // isCollect is the current follow state; a tap asks for the other one.
        setFollowCallback((circleLinerLayout, ivFollowAdd, isCollect, authorId, isNeedChangeState) -> {
            if (listener != null) {
                // The third argument is always 1 and isNeedChangeState is dropped; for example,
                // isCollect 1 sends false, while 0 or any other value sends true.
                listener.onFollowClick(circleLinerLayout, ivFollowAdd, 1, authorId, isCollect != 1);
            }
        });
    }

    public void setItemActionListener(final DiscoverItemActionListener listener) {
        // Of these row callbacks only onAvatarViewClick reaches the listener; refresh, item, page,
        // intent, tab, image, action and position events are not forwarded.
        setDiscoveryListener(new DiscoverItemListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onItemViewClick(View v, int position, int viewType) {
            }

            /**
             * The adapter passes the "more" view, the show id and the row position here.
             */
            @Override
            public void onAvatarViewClick(View v, CircleLinerLayout circleLinerLayout, ImageView ivFollowImage, int showId, int position) {
                if (listener != null) {
                    listener.onShowMoreMenu(v, circleLinerLayout, ivFollowImage, showId, position);
                }
            }

            @Override
            public void onPageChanged(int pager) {
            }

            @Override
            public void onIntentClick(Intent intent, View view) {
            }

            @Override
            public void onTabSelected(int tabCount) {
            }

            @Override
            public void onImageClick(ImageView imageView, int position) {
            }

            @Override
            public void onViewAction(View view, int action) {
            }

            @Override
            public void onPositionChanged(int position) {
            }
        });
    }

    public void setBuyerShowListListener(final BuyerShowListListener listener) {
        // Report, comment, like, delete and reply events reach the listener; item clicks, view
        // binding and comment-like changes do nothing here.
        setShowListener(new BuyerShowListCallback() {
            @Override
            public void onItemViewClick(View view, int position) {
            }

            @Override
            public void bindItemViews(TextView name, ImageView avatar, GifImageView imageView, FollowZanAdapter followZanAdapter,
                                      int position, int itemViewType, boolean headUrl) {
            }

            @Override
            public void onReportClick(long itemId) {
                if (listener != null) {
                    // The listener takes int ids, so the long is narrowed with a cast that keeps
                    // only its low 32 bits.
                    listener.onReportClick((int) itemId);
                }
            }

            @Override
            public void onCommentClick(long commentOwnerId, String replyName, int position) {
                if (listener != null) {
                    listener.onCommentClick((int) commentOwnerId, replyName, position);
                }
            }

            @Override
            public void onLikeChanged(long showId, int showType, boolean isLike) {
                if (listener != null) {
                    listener.onLikeClick((int) showId, showType, isLike);
                }
            }

            @Override
            public void onDeleteClick(long showId, int position) {
                if (listener != null) {
                    // A delete is routed to onMoreViewClick with a null view, so that listener
                    // method gets no anchor view in this case.
                    listener.onMoreViewClick(null, (int) showId, position);
                }
            }

            @Override
            public void onCommentReplied(long showId, String replyName, int position, int type) {
                if (listener != null) {
                    // The arguments change order on the way: showId and type come first, then
                    // replyName and position.
                    listener.onReplyClick((int) showId, type, replyName, position);
                }
            }

            @Override
            public void onCommentLikeChanged(long commentOwnerId, long replyOwnerId, String replyName, int position) {
            }
        });
    }
}
