/*
 * Binds a two-slot discovery row into the template_discovery_left_pic_right_video_image layout.
 * Each of the first two show-list entries goes through bindMedia, which sets the slot's corner
 * badge. bindMedia shows a player or a cover from that entry's is_video flag, so a slot's kind
 * comes from the data, not from the layout name. Covers then call
 * IntentLauncher.startFollowChildren on tap, and each player gets an intent built from its entry.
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

public class DiscoveryLeftPicRightVideoDelegate implements ItemDelegate<DiscoveryMoreModel> {
    /**
     * Passed only to the video players in bindMedia; covers load through Glide.with on their own
     * view.
     */
    private RequestManager glideManager;

    public DiscoveryLeftPicRightVideoDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_discovery_left_pic_right_video_image;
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

        // Only null is skipped; the listener and intent code below reads indexes 0 and 1 directly,
        // so the row needs at least two entries.
        if (showList != null) {
            int index = 0;

            // Entries past index 1 match neither branch and are not bound, though index keeps
            // counting them.
            for (DiscoveryModel.ShowListModel showListModel : bean.getShowList()) {
                if (index == 0) {
                    bindMedia(ivVideoFirst, ivFirst, ivFirstMore, showListModel);
                } else if (index == 1) {
                    bindMedia(ivVideoSecond, ivSecond, ivSecondMore, showListModel);
                }

                index++;
            }

            // Each listener reads showList when tapped, opening the entry at its index then, and
            // reports the click to the Sensors Data SDK.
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

            // Intents are built at bind time from the same two entries' show id and cate id and
            // handed to the matching players.
            Intent intentFirst = IntentLauncher.buildFollowChildrenIntent(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
            Intent intentSecond = IntentLauncher.buildFollowChildrenIntent(context, showList.get(1).getShow_id(), showList.get(1).getCateId());

            ivVideoFirst.setIntent(intentFirst);
            ivVideoSecond.setIntent(intentSecond);
        }
    }

    /**
     * Fills one slot. The badge is forced VISIBLE first because only the picture branch hides it,
     * and recycled holders may carry GONE. Goods outranks video for the badge icon, while the
     * video flag alone decides player versus cover. Example: a plain picture entry with img_count
     * 3 keeps its badge visible; with img_count 1 the badge is hidden.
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
            // The unused view is set INVISIBLE rather than GONE, so it keeps its layout space.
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
