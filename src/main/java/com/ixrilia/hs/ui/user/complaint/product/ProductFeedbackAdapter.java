package com.ixrilia.hs.ui.user.complaint.product;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * Grid of the image URLs attached to a feedback; taps are handled by the grid's item click
 * listener (the screen opens the preview).
 */
public class ProductFeedbackAdapter extends BaseListAdapter<String> {

    private RequestManager glideManager;

    public ProductFeedbackAdapter(Context context, List<String> data, int layoutId, RequestManager glideManager) {
        super(context, data, layoutId);
        this.glideManager = glideManager;
    }

    @Override
    public void convert(ViewHelper helper, String item, int position) {
        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage690Placeholder(glideManager, ivCover, item);
    }
}
