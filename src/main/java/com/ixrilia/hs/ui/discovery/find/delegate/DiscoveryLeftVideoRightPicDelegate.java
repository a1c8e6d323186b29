/*
 * Binds a two-slot discovery row into the template_discovery_left_video_right_pic_image layout,
 * using the same steps as the picture-then-video delegate. bindMedia receives the first two
 * show-list entries and sets each slot's corner badge. Whether a slot shows a player or a still
 * cover is decided by that entry's is_video flag, not by the slot's position. Covers then call
 * IntentLauncher.startFollowChildren on tap, and players receive intents built from their entries.
 */
package com.ixrilia.hs.ui.discovery.find.delegate;

import android.content.Context;
import android.content.Intent;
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

public class DiscoveryLeftVideoRightPicDelegate implements ItemDelegate<DiscoveryMoreModel> {
    /**
     * Used only by the video players through setGlideRequestManager; covers load through
     * Glide.with on their own view.
     */
    private RequestManager glideManager;

    public DiscoveryLeftVideoRightPicDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_discovery_left_video_right_pic_image;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<DiscoveryMoreModel> list) {
        DiscoveryMoreModel bean = list.get(position);
        List<DiscoveryModel.ShowListModel> showList = bean.getShowList();
        ImageView ivFirst = holder.getView(R.id.iv_cover_first);
        ImageView ivSecond = holder.getView(R.id.iv_cover_second);
        ImageView ivFirstMore = holder.getView(R.id.iv_more_first);
        ImageView ivSecondMore = holder.getView(R.id.iv_more_second);
        CustomVideoPlayer ivVideoFirst = holder.getView(R.id.iv_video_play_first);
        CustomVideoPlayer ivVideoSecond = holder.getView(R.id.iv_video_play_second);

        // Only a null list is skipped; indexes 0 and 1 are read directly below, so the row needs
        // at least two entries.
        if (showList != null) {
            int index = 0;

            // With only two slots, entries beyond index 1 fall through both branches and stay
            // unbound.
            for (DiscoveryModel.ShowListModel showListModel : bean.getShowList()) {
                if (index == 0) {
                    bindMedia(ivVideoFirst, ivFirst, ivFirstMore, showListModel);
                } else if (index == 1) {
                    bindMedia(ivVideoSecond, ivSecond, ivSecondMore, showListModel);
                }

                index++;
            }

            // The listeners read showList at tap time, so each opens the entry at its index then;
            // the tap is also sent to the Sensors Data SDK.
            View.OnClickListener firstListener = v -> {
                IntentLauncher.startFollowChildren(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            View.OnClickListener secondListener = v -> {
                IntentLauncher.startFollowChildren(context, showList.get(1).getShow_id(), showList.get(1).getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            ivFirst.setOnClickListener(firstListener);
            ivSecond.setOnClickListener(secondListener);

            // Each player's intent is built now from the same show id and cate id its slot's cover
            // tap uses.
            Intent intentFirst = IntentLauncher.buildFollowChildrenIntent(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
            Intent intentSecond = IntentLauncher.buildFollowChildrenIntent(context, showList.get(1).getShow_id(), showList.get(1).getCateId());

            ivVideoFirst.setIntent(intentFirst);
            ivVideoSecond.setIntent(intentSecond);
        }
    }

    /**
     * Fills one slot. The badge is reset to VISIBLE first since only the picture branch sets GONE,
     * and a recycled holder may still hold that. Badge icon priority is goods, then video, then
     * picture. Example: is_goods 1 with is_video 0 shows the product badge over the still cover;
     * is_goods 0 with is_video 1 shows the play badge and the player.
     */
    private void bindMedia(CustomVideoPlayer video, ImageView img, ImageView imgRight, DiscoveryModel.ShowListModel showListModel) {
        imgRight.setVisibility(View.VISIBLE);
        //不同的类型显示不同的角标：带货、视频、图文
        if (showListModel.getIs_goods() == 1) {
            imgRight.setImageResource(R.drawable.ic_cyan_product);
        } else if (showListModel.getIs_video() == 1) {
            imgRight.setImageResource(R.drawable.ic_cyan_play);
        } else {
            imgRight.setImageResource(R.drawable.ic_cyan_pic);
            imgRight.setVisibility(showListModel.getImg_count() > 1 ? View.VISIBLE : View.GONE);
        }

        //视频作处理
        if (showListModel.getIs_video() == 1) {
            // INVISIBLE instead of GONE leaves the hidden cover's layout space in place.
            video.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);

            video.setGlideRequestManager(glideManager);
            video.setHideStartButton(true);
            video.setUp(showListModel.getVideo(), 300, "");

            ImageLoader.getInstance().loadWebpImageWithDrawable(Glide.with(video.thumbImageView), video.thumbImageView, showListModel.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
        } else {
            img.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);

            ImageLoader.getInstance().loadImage690Fallback(Glide.with(img), img, showListModel.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
        }
    }
}
