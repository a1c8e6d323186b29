/*
 * Binds each IndexCommonModel in a list adapter to a cover image. The shared Glide RequestManager
 * loads the model's image into iv_cover after ImageLoader's toImage690Url converts it.
 */
package com.ixrilia.hs.ui.template.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class CoverImageAdapter extends BaseListAdapter<IndexCommonModel> {

    private RequestManager imageLoader;

    public CoverImageAdapter(Context context, List<IndexCommonModel> items, int layoutId, RequestManager imageLoader) {
        super(context, items, layoutId);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindView(ViewHelper holder, IndexCommonModel indexCommonModel, int position) {
        ImageView ivCover = (ImageView) holder.getViewById(R.id.iv_cover);
        // No click handling is set per item; WineHomeFourDelegate handles taps at the grid level
        // instead.
        imageLoader.load(ImageLoader.getInstance().toImage690Url(indexCommonModel.getImage()))
                .into(ivCover);
    }
}
