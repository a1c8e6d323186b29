/*
 * Binds each theme entry of a list adapter. Its title goes into the name text, and its cover loads
 * into the cover image through the image loader's loadImage690Transparent helper using the given
 * Glide manager. No click handling is set here, so any tap behavior must come from the list's
 * owner.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.home.model.HomeFourModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class HomeThemeAdapter extends BaseListAdapter<HomeFourModel.HomeThemModel> {

    private RequestManager glide;

    public HomeThemeAdapter(Context context, List<HomeFourModel.HomeThemModel> data, int itemId
            , RequestManager glide) {
        super(context, data, itemId);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper holder, HomeFourModel.HomeThemModel item, int position) {
        holder.setText2(R.id.tv_name, item.getTitle());
        ImageView imageView = holder.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage690Transparent(glide, imageView, item.getCover());
    }

}
