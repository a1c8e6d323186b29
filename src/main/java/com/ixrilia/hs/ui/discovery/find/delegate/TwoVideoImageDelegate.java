/*
 * Binds a two-show tile, pairing each of the first two shows with its own player, cover image and
 * flag icon. bindShowItem picks the flag, then shows either the player with the cover as its thumb
 * or the static cover. Cover taps open the follow-children screen for show 0 or 1. The same
 * destinations go to the players as intents, which CustomVideoPlayer.onClick launches.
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
 * 模板 2 图(视频）
 */
public class TwoVideoImageDelegate implements ItemDelegate<DiscoveryMoreModel> {

    /**
     * Handed to each video player for its loading animation.
     */
    private RequestManager glideManager;

    public TwoVideoImageDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    private void bindShowItem(CustomVideoPlayer videoPlayer, ImageView iv_cover, ImageView iv_video_flag, DiscoveryModel.ShowListModel show) {
        // Made visible first and hidden again only for a single-picture show. For example, a
        // non-goods photo with img_count 1 ends GONE, and with img_count 2 ends VISIBLE.
        iv_video_flag.setVisibility(View.VISIBLE);
        if (show.getIs_goods() == 1) {
            iv_video_flag.setImageResource(R.drawable.ic_cyan_product);

        } else {
            if (show.getIs_video() == 1) {
                iv_video_flag.setImageResource(R.drawable.ic_cyan_play);

            } else {
                iv_video_flag.setImageResource(R.drawable.ic_cyan_pic);
                iv_video_flag.setVisibility(show.getImg_count() > 1 ? View.VISIBLE : View.GONE);
            }
        }


        if (show.getIs_video() == 1) {
            // The cover stays INVISIBLE, keeping its space, while the player shows the video. The
            // start button is hidden before setUp.
            videoPlayer.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.INVISIBLE);
            videoPlayer.setHideStartButton(true);

            videoPlayer.setGlideRequestManager(glideManager);

            videoPlayer.setUp(show.getVideo(), 300, "");

            // The cover is loaded into the player's thumb view, with the placeholder colour shown
            // while loading.
            ImageLoader.getInstance().loadWebpImageWithDrawable(Glide.with(videoPlayer.thumbImageView),videoPlayer.thumbImageView,
                    show.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
        } else {
            // For a non-video show the player is hidden and the cover is loaded with the 690
            // fallback loader.
            iv_cover.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().loadImage690Fallback(Glide.with(iv_cover), iv_cover,
                    show.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));

        }
    }

    @Override
    public void bindData(Context context, CommonViewHolder cvh, int position, List<DiscoveryMoreModel> datas) {
        DiscoveryMoreModel discoveryMoreModel = datas.get(position);
        List<DiscoveryModel.ShowListModel> showList = discoveryMoreModel.getShowList();
        ImageView iv_cover_first = cvh.getView(R.id.iv_cover_first);
        ImageView iv_cover_second = cvh.getView(R.id.iv_cover_second);

        ImageView video_flag_first = cvh.getView(R.id.iv_more_first);
        ImageView video_flag_sec = cvh.getView(R.id.iv_more_second);

        CustomVideoPlayer iv_video_play_first = cvh.getView(R.id.iv_video_play_first);
        CustomVideoPlayer iv_video_play_second = cvh.getView(R.id.iv_video_play_second);
        // When showList is null, nothing here runs, so the holder keeps what an earlier bind set.
        if (showList != null) {
            int i = 0;
            // The counter maps show 0 and show 1 to the two slots. Any further shows are walked
            // but not bound.
            for (DiscoveryModel.ShowListModel show : discoveryMoreModel.getShowList()) {
                if (i == 0) {  //第一个
                    bindShowItem(iv_video_play_first, iv_cover_first, video_flag_first, show);
                } else if (i == 1) { //第二个
                    bindShowItem(iv_video_play_second, iv_cover_second, video_flag_sec, show);
                }
                i++;
            }
            // The listeners read showList when clicked, picking index 0 or 1 of that list.
            View.OnClickListener firstCoverListener = v -> {
                    IntentLauncher.startFollowChildren(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            View.OnClickListener secondCoverListener = v -> {
                    IntentLauncher.startFollowChildren(context, showList.get(1).getShow_id(), showList.get(1).getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            iv_cover_first.setOnClickListener(firstCoverListener);
            iv_cover_second.setOnClickListener(secondCoverListener);

            // Each player gets the intent for its own show, matching the cover-click destination.
            iv_video_play_first.setIntent(IntentLauncher.buildFollowChildrenIntent(context, showList.get(0).getShow_id(), showList.get(0).getCateId()));
            iv_video_play_second.setIntent(IntentLauncher.buildFollowChildrenIntent(context, showList.get(1).getShow_id(), showList.get(1).getCateId()));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_discovery_second_2_to_1_video_image;
    }
}
