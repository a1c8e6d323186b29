/*
 * Binds one banner page of the product gallery as either a video player or a still image. The page
 * type comes from the item's is_video flag. The player and the image view share one layout, and
 * exactly one of them is visible per bind. Tapping the still image opens a full-screen preview of
 * all urls, starting at the bound position. The Glide manager and video listener are handed in by
 * the screen and reused for every page.
 */
package com.ixrilia.hs.ui.product;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductImageVideoHolder implements ViewHolder<BuyerOrderShowListModel.ShowListBean.VideoListBean> {

    private FragmentActivity activity;
    private RequestManager glideManager;
    private List<String> urls;
    private CustomShowVideoPlayer.VideoBottomViewListener videoListener;
    private int position;

    public ProductImageVideoHolder(RequestManager glideManager, List<String> urls,
                                   CustomShowVideoPlayer.VideoBottomViewListener videoListener,
                                   FragmentActivity activity, int position) {
        this.glideManager = glideManager;
        this.urls = urls;
        this.videoListener = videoListener;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_pager_image;
    }

    @Override
    public void onBind(View view, BuyerOrderShowListModel.ShowListBean.VideoListBean data, final int position, int size) {
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        CustomShowVideoPlayer videoView = view.findViewById(R.id.video_view);
        // The player needs the screen's Glide manager before setUp so its thumbnail loads through
        // the same request lifecycle.
        videoView.setGlideRequestManager(glideManager);
        view.setBackgroundColor(Color.WHITE);
        ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only is_video 1 shows the player; 0, or any other value, shows the image. The hidden
        // view stays INVISIBLE rather than GONE, so the layout keeps its space.
        if (data.getIs_video() == 1) {
            ivCover.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnVideoBottomViewListener(videoListener);
            videoView.setUp(data.getVideo(), 0, "");
            // A video page shows its cover as the player thumbnail until playback starts.
            ImageLoader.getInstance().loadImage828Placeholder(glideManager, videoView.thumbImageView,
                    data.getCover());
        } else {
            videoView.setVisibility(View.INVISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage828Placeholder(glideManager, ivCover,
                    data.getCover());
        }

        // The listener is set in both branches, but an invisible cover gets no touches, so only
        // image pages open the preview.
        ivCover.setOnClickListener(view1 -> {
            // Uses the position passed to onBind, not the field. The cast requires urls to be an
            // ArrayList at runtime, or the click throws ClassCastException.
            IntentLauncher.openImagePreviewAt(activity, position, (ArrayList<String>) urls);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
