/*
 * Fills a grid cell with a sub-category's name and icon, loading the icon through the
 * RequestManager the caller hands in, so image requests follow that caller's Glide lifecycle.
 */
package com.ixrilia.hs.ui.category;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class CategoryItemAdapter extends BaseListAdapter<CategoryVo> {

    /**
     * SecondCategoryAdapter supplies this, passing along the Glide manager it got from the
     * fragment.
     */
    private RequestManager requestManager;
    public CategoryItemAdapter(Context context, List<CategoryVo> data, int resLayoutId, RequestManager requestManager) {
        super(context, data, resLayoutId);
        this.requestManager = requestManager;
    }



    @Override
    public void bindView(ViewHelper helper, CategoryVo data, int position) {
        helper.setText2(R.id.item_home_name, data.getName());
        ImageView iv = (ImageView) helper.getViewById(R.id.item_album);
        ImageLoader.getInstance().loadImage320Placeholder(requestManager, iv, data.getIcon());
    }
}
