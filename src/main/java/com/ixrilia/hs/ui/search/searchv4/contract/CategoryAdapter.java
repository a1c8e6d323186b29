/*
 * Binds each search-result category to a row showing its name and icon, and a tap on the row opens
 * that category's post list. The constructor works out one icon width from the screen width.
 * convert applies that width to every bound row, so all icons share it. The image request manager
 * passed in is handed to the shared image loader for each icon.
 */
package com.ixrilia.hs.ui.search.searchv4.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<SearchResultVo.Category> {

    private int itemWidth;
    private RequestManager imageLoader;

    public CategoryAdapter(Context mContext, int layoutId, List<SearchResultVo.Category> mDatas,
                           RequestManager imageLoader) {
        super(mContext, layoutId, mDatas);
        this.imageLoader = imageLoader;
        float width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The icon width is 21.9% of the screen width in pixels, truncated to an int; on a 1080 px
        // wide screen that is 1080 × 0.219 = 236.52, so 236 px.
        itemWidth = (int) (width * 0.219f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final SearchResultVo.Category category, int position) {
        holder.setText(R.id.tv_title, category.getCategory_name());

        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);

        // Only the width is overridden and the height from the layout is kept; the params are set
        // back so the view lays out again at the new width.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        imageView.setLayoutParams(layoutParams);

        ImageLoader.getInstance().loadImage(imageLoader, imageView, category.getCategory_icon());

        // A new listener is set on every bind, so a recycled row opens the category it currently
        // shows rather than the one it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //启动活动
                Intent intent = new Intent(context, CategoryPostsActivity.class);
                // The category id and name travel as the extras categoryId and title.
                intent.putExtra("categoryId", category.getCategory_id());
                intent.putExtra("title", category.getCategory_name());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
