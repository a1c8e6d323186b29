/*
 * Binds each SellerDynamicModel to a list row that holds a cover image, a small label icon and a
 * video player. convert picks the label icon from the item, and when displayType is 1 it sets the
 * cover's ConstraintLayout aspect ratio. It then shows either the player or the plain image and
 * loads the cover into whichever is visible. Row 0's cover is posted to run after layout through
 * Glide.with(context), while other rows load straight through ImageLoader with the shared
 * RequestManager passed in at construction.
 */
package com.ixrilia.hs.ui.seller.personal.news.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.DefaultPlaceholder;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class DynamicAdapter extends BaseRecyclerAdapter<SellerDynamicModel> {
    /**
     * Shared Glide manager, handed to the video player and used for every cover load except row
     * 0's.
     */
    private RequestManager glideManager;
    /**
     * Only the value 1 changes behaviour: it turns on the per-row aspect-ratio setup in convert.
     */
    private int displayType;

    public DynamicAdapter(Context context, int layoutId, List<SellerDynamicModel> datas, RequestManager glideManager, int displayType) {
        super(context, layoutId, datas);
        this.glideManager = glideManager;
        this.displayType = displayType;
    }

    private void loadCover(String cover, ImageView into) {
        // Options give a solid placeholder colour and a centre crop; ImageLoader resolves the
        // cover key into the URL that Glide loads.
        BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
        imageOptions.placeholder(new ColorDrawable(AppUtils.getPlaceholderColor()));
        imageOptions.centerCrop();
        String coverUrl = ImageLoader.getInstance().getImageUrl(cover);
        // With no context, nothing is loaded, but the size is still logged below.
        if (context != null) {
            Glide.with(context)
                    .load(coverUrl)
                    .listener(new DefaultPlaceholder())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(imageOptions)
                    .into(into);
        }
        // Since this runs from a posted Runnable, the logged size is the view's measured size
        // after layout.
        LogUtil.log("mira", "width=" + into.getMeasuredWidth() + " height=" + into.getMeasuredHeight());
    }

    // Loads after layout so the view has its measured size
    private void postLoadCover(String cover, ImageView into) {
        into.post(() -> loadCover(cover, into));
    }

    @Override
    public void convert(RecyclerViewHolder helper, SellerDynamicModel item, int position) {
        ImageView traveling_img = helper.getView(R.id.iv_cover);
        ImageView traveling_label = helper.getView(R.id.iv_label);
        CustomVideoPlayer traveling_video = helper.getView(R.id.video_view);
        traveling_video.setHideStartButton(true);

        // Reset to visible on each bind because a recycled row may still be GONE from an earlier
        // item.
        traveling_label.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) traveling_img.getLayoutParams();
        if (displayType == 1) {
            // Only the first item follows the model's aspect ratio
            if (position == 0) {
                int showRatio = item.getRatio();
                switch (showRatio) {
                    case 34: {
                        // Each case passes two numbers to the format string; for example, ratio 34
                        // passes 1 and about 1.33, and ratio 12 passes 1 and 2.
                        params.dimensionRatio = context.getString(R.string.ration_format, 1f, 1f / 0.75f);
                        break;
                    }
                    case 43: {
                        params.dimensionRatio = context.getString(R.string.ration_format, 1f, 0.75f);
                        break;
                    }
                    case 12: {
                        params.dimensionRatio = context.getString(R.string.ration_format, 1f, 2f);
                        break;
                    }
                    case 21: {
                        params.dimensionRatio = context.getString(R.string.ration_format, 1f, 1f / 2f);
                        break;
                    }
                    default: {
                        // Any unlisted ratio code falls back to a square cover.
                        params.dimensionRatio = "H,1:1";
                        break;
                    }
                }
            } else {
                params.dimensionRatio = "H,1:1";
            }
            // Layout params are only reapplied when displayType is 1; otherwise the cover keeps
            // its layout-defined ratio.
            traveling_img.setLayoutParams(params);
        }
        // Goods take priority over video, and video over a multi-image post; a single image shows
        // no label.
        if (item.getIs_goods() == 1) {
            traveling_label.setImageResource(R.drawable.ic_cyan_product);
        } else {
            if (item.getIs_video() == 1) {
                traveling_label.setImageResource(R.drawable.ic_cyan_play);
            } else {
                if (item.getImg_count() > 1) {
                    traveling_label.setImageResource(R.drawable.ic_cyan_pic);
                } else {
                    traveling_label.setVisibility(View.GONE);
                }
            }
        }

        if (item.getIs_video() == 1) {
            traveling_video.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image in the layout while the player is shown.
            traveling_img.setVisibility(View.INVISIBLE);
            traveling_video.setGlideRequestManager(glideManager);
            traveling_video.setUp(item.getVideo(), 300, "");
            // After setUp, the start button is hidden both directly and through the player's own
            // flag.
            traveling_video.startButton.setVisibility(View.GONE);
            traveling_video.setHideStartButton(true);
            if (position == 0) {
                // Row 0 loads into the player's cover view after layout, like plain images in that
                // row.
                postLoadCover(item.getCover(), traveling_video.coverView);
            } else {
                // Other rows skip the post and load through ImageLoader with the shared manager.
                ImageLoader.getInstance().loadImage(glideManager, traveling_video.coverView, item.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
            }
        } else {
            traveling_img.setVisibility(View.VISIBLE);
            traveling_video.setVisibility(View.INVISIBLE);
            if (position == 0) {
                postLoadCover(item.getCover(), traveling_img);
            } else {
                ImageLoader.getInstance().loadImage(glideManager, traveling_img, item.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
            }
        }
    }
}
