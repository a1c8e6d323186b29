/*
 * Fills each grid cell of a recommended user's card with a square show cover. A show whose id is 0
 * gets a fixed background drawable. Any other show loads its image_list through ImageLoader with
 * the shared Glide request manager.
 */
package com.ixrilia.hs.ui.discovery;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.discovery.follow.DiscoverFollowRecommendModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class ShowInfoAdapter extends BaseListAdapter<DiscoverFollowRecommendModel.ShowInfoModel> {

    private com.bumptech.glide.RequestManager requestManager;
    private int screenWidth;

    public ShowInfoAdapter(Context context, List<DiscoverFollowRecommendModel.ShowInfoModel> list, int layoutItemId,
                           com.bumptech.glide.RequestManager requestManager) {
        super(context, list, layoutItemId);
        this.requestManager = requestManager;
        screenWidth= context.getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    public void convert(ViewHelper holder, DiscoverFollowRecommendModel.ShowInfoModel dataBean, final int position) {
            ImageView imageView= (ImageView) holder.getViewById(R.id.iv_cover);
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // "H,1:1" makes ConstraintLayout derive the height from the width, so a 200 px wide cell
        // becomes 200 px tall. The cast above requires the image's parent to be a
        // ConstraintLayout.
        layoutParams.dimensionRatio="H,1:1";
        imageView.setLayoutParams(layoutParams);
        if (dataBean.getShow_id() == 0) {
            imageView.setBackgroundResource(R.drawable.ic_recommend_show_bg);
        } else {
            ImageLoader.getInstance().loadImage690Placeholder(requestManager,imageView,dataBean.getImage_list());
        }

    }
}
