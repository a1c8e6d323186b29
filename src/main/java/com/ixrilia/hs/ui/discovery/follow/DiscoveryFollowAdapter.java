package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.FollowStateUpdater;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The follow feed's adapter (FollowFragment): the discovery feed rows, with the feed screen's
 * names for its listeners, a bottom margin for the last row and in-place like updates.
 */
public class DiscoveryFollowAdapter extends com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowAdapter {

    private int lastBottomMargin = -1;

    public DiscoveryFollowAdapter(Context context, int layoutResId, List<DiscoveryFollowModel> data, RequestManager glideManager) {
        super(context, layoutResId, data, glideManager);
    }

    public void setOnItemActionListener(DiscoverItemListener listener) {
        setDiscoveryListener(listener);
    }

    public void setOnCommentActionListener(BuyerShowListCallback listener) {
        setShowListener(listener);
    }

    public void setOnFollowListener(FollowStateUpdater listener) {
        setFollowCallback(listener);
    }

    public void setPageType(int pageType) {
        setShowType(pageType);
    }

    /**
     * Bottom margin in px of the last row, e.g. room for the main tab bar.
     */
    public void setLastBottomMargin(int margin) {
        this.lastBottomMargin = margin;
    }

    /**
     * Adds a further page at the end of the list.
     */
    public void appendData(List<DiscoveryFollowModel> list) {
        addData(list);
    }

    /**
     * The like of item was toggled: its count, colour and icon animation are updated in place.
     */
    public void updateZanView(DiscoveryFollowModel item, TextView likeCountView, ImageView likeIconView, GifImageView likeGifView) {
        toggleZan(item, likeCountView, likeIconView, likeGifView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DiscoveryFollowModel item, int position) {
        super.convert(holder, item, position);
        if (lastBottomMargin >= 0 && position == getItemCount() - 1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
            params.bottomMargin = lastBottomMargin;
            holder.getConvertView().setLayoutParams(params);
        }
    }
}
