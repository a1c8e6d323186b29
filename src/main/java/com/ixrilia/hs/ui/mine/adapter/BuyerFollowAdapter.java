/*
 * Binds each followed user's name and avatar into a list row. The avatar is loaded as a circle
 * through the shared ImageLoader, using the caller's Glide RequestManager and a transparent
 * placeholder.
 */
package com.ixrilia.hs.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.BuyerFollowListModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;


public class BuyerFollowAdapter extends BaseListAdapter<BuyerFollowListModel> {
    private RequestManager requestManager;

    public BuyerFollowAdapter(Context context, List<BuyerFollowListModel> list, int layoutID, RequestManager requestManager) {
        super(context, list, layoutID);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(ViewHelper helper, BuyerFollowListModel model, int position) {
        helper.setText2(R.id.tv_name, model.getUser_name());
        ImageView imageView = (ImageView) helper.getViewById(R.id.iv_avatar);
        // R.color.transparent is passed as the placeholder, so the avatar slot shows no
        // placeholder color while the image loads.
        ImageLoader.getInstance().loadCircleImagePlaceholder(requestManager, imageView, model.getUser_avatar(), R.color.transparent);
    }
}
