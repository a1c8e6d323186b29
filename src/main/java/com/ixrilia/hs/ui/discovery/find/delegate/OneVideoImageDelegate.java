/*
 * Binds a one-show tile using the first show of the model. The show becomes either an auto-playing
 * CustomVideoPlayer over its cover or a static cover image, plus a corner flag for goods, video or
 * multiple pictures. A tap on the image launches the follow-children screen directly. The player
 * gets the same destination as an intent, which its onClick launches.
 */
package com.ixrilia.hs.ui.discovery.find.delegate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.discovery.find.DiscoveryModel;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryMoreModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 模板 1 图(视频）
 */
public class OneVideoImageDelegate implements ItemDelegate<DiscoveryMoreModel> {

    /**
     * Passed to each video player for its loading animation.
     */
    private RequestManager glideManager;

    public OneVideoImageDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    /**
     * The flag icon is chosen by priority: product for goods, then play for video, then picture.
     */
    private void bindVideoOrImage(CustomVideoPlayer videoPlayer, ImageView imageView, ImageView video_flag, DiscoveryModel.ShowListModel show) {
        //添加标志
        if (show.getIs_goods() == 1) {
            video_flag.setImageResource(R.drawable.ic_cyan_product);

        } else {
            if (show.getIs_video() == 1) {
                video_flag.setImageResource(R.drawable.ic_cyan_play);

            } else {
                video_flag.setImageResource(R.drawable.ic_cyan_pic);

            }

        }

        if (show.getIs_video() == 1) {  //判断是否是视频
            // The cover image is set INVISIBLE rather than GONE, so it keeps its place in the
            // layout behind the player.
            videoPlayer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            video_flag.setVisibility(View.VISIBLE);
            videoPlayer.setGlideRequestManager(glideManager);

            // The hidden start button is set before setUp, so the player's visibility passes
            // already see the flag.
            videoPlayer.setHideStartButton(true);

            videoPlayer.setUp(show.getVideo(), 300, "");

            // The video cover goes into the player's own thumbImageView, with the placeholder
            // colour shown while it loads.
            ImageLoader.getInstance().loadWebpImageWithDrawable(Glide.with(videoPlayer.thumbImageView), videoPlayer.thumbImageView,
                    show.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);

            // In the image branch, a goods show keeps the product icon and its flag stays visible.
            // Otherwise the picture icon is used and shown only for more than one image.
            video_flag.setVisibility(show.getIs_goods() == 1 || show.getImg_count() > 1 ? View.VISIBLE : View.GONE);
            if (show.getIs_goods() != 1) {
                video_flag.setImageResource(R.drawable.ic_cyan_pic);
            }
            ImageLoader.getInstance().loadImage690Fallback(Glide.with(imageView), imageView,
                    show.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
        }
    }

    @Override
    public void bindData(Context context, CommonViewHolder cvh, int position, List<DiscoveryMoreModel> datas) {
        DiscoveryMoreModel discoveryMoreModel = datas.get(position);
        ImageView iv_cover = cvh.getView(R.id.iv_cover);

        ImageView video_flag = cvh.getView(R.id.iv_more_first);
        CustomVideoPlayer iv_video_play_first = cvh.getView(R.id.iv_video_play_first);
        // Only the first show is used. The null check covers the element, not the list.
        final DiscoveryModel.ShowListModel showListModel = discoveryMoreModel.getShowList().get(0);
        if (showListModel != null) {
            bindVideoOrImage(iv_video_play_first, iv_cover, video_flag, showListModel);
            iv_cover.setOnClickListener(v -> {
                IntentLauncher.startFollowChildren(context, showListModel.getShow_id(), showListModel.getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Gives the player the same destination as the cover click, since
            // CustomVideoPlayer.onClick starts this intent.
            iv_video_play_first.setIntent(IntentLauncher.buildFollowChildrenIntent(context, showListModel.getShow_id(), showListModel.getCateId()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_discovery_horizontal_one_video_image;
    }
}
