/*
 * Shows the image of each collected goods item in a list row, loading the goods image URL into
 * iv_cover through the shared ImageLoader.
 */
package com.ixrilia.hs.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;


public class BuyerCollectAdapter extends BaseListAdapter<BuyerCollectListModel.GoodsBean> {
    /**
     * Supplied by the caller, so image requests follow the lifecycle that this Glide
     * RequestManager was created for.
     */
    private RequestManager requestManager;

    public BuyerCollectAdapter(Context context, List<BuyerCollectListModel.GoodsBean> list, int layoutID, RequestManager requestManager) {
        super(context, list, layoutID);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(ViewHelper helper, BuyerCollectListModel.GoodsBean model, int position) {
        ImageView imageView = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage320Transparent(requestManager, imageView, model.getImage());
    }
}
