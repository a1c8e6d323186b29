/*
 * Binds feature images into a column, sizing each view before the image loads. When the model
 * carries both width and height, a constraint dimension ratio keeps the aspect. Otherwise the view
 * spans the full screen width, wraps its height, and Glide decodes at screen width. The screen
 * width is read once in the constructor and reused for every row.
 */
package com.ixrilia.hs.ui.books.recommend.features;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.features.model.FeaturesImageModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class FeaturesImageAdapter extends BaseRecyclerAdapter<FeaturesImageModel> {
    private RequestManager glide;
    private int screenWidth;

    public FeaturesImageAdapter(Context context, int layout, List<FeaturesImageModel> images, RequestManager glide) {
        super(context, layout, images);

        this.glide = glide;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, FeaturesImageModel data, int pos) {
        // adjustViewBounds lets the view resize to the drawable's aspect when its height is set to
        // wrap content.
        ImageView image = (ImageView) holder.getView(R.id.iv_cover);
        image.setAdjustViewBounds(true);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // A solid placeholder color is shown in the view's space until the image arrives.
        ColorDrawable drawable = new ColorDrawable(AppUtils.getPlaceholderColor());
        options.placeholder(drawable);


        // The cast requires the image's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();

        if (data.getWidth() != 0 && data.getHeight() != 0) {
            // Worked example: width 750 and height 1000 give ratio 1.3333 and the string
            // "H,1:1.3333". With the H prefix, the height is computed as 1.3333 times the
            // constrained width.
            float ratio = data.getHeight() * 1.0f / data.getWidth();
            layoutParams.dimensionRatio = "H,1:"+ratio;
        } else {
            // Without a size, the view is screen wide and wraps its height.
            layoutParams.width = screenWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Integer.MIN_VALUE keeps the original height
            options.override(screenWidth, Integer.MIN_VALUE);
        }
        image.setLayoutParams(layoutParams);

        // The raw image path is turned into an 828-size URL by ImageLoader before it is loaded.
        String url = ImageLoader.getInstance().toImage828Url(data.getImg());
        glide.load(url).apply(options).into(image);
    }
}
