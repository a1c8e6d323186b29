/*
 * Binds one discovery row with three media slots into the template_discovery_four_left_image
 * layout. bindData hands each show-list entry to bindMedia, together with its slot's cover image,
 * corner badge and video player. bindMedia picks the badge and shows either the player or the
 * still cover. Each cover then gets a tap listener that calls IntentLauncher.startFollowChildren
 * for its entry. Each player gets an intent built from that entry's show id and cate id. The
 * RequestManager from the constructor reaches only the video players.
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

public class DiscoveryFourLeftDelegate implements ItemDelegate<DiscoveryMoreModel> {

    /**
     * Handed to every CustomVideoPlayer this delegate binds, through setGlideRequestManager in
     * bindMedia; covers get a per-view manager from Glide.with instead.
     */
    private RequestManager glideManager;
    public DiscoveryFourLeftDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }
    @Override
    public int getLayoutId() {
        // bindData looks up nine ids in this layout: three covers, three badges and three players.
        return R.layout.template_discovery_four_left_image;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<DiscoveryMoreModel> list) {

        DiscoveryMoreModel bean = list.get(position);
        List<DiscoveryModel.ShowListModel> showList = bean.getShowList();

        final ImageView ivContent = holder.getView(R.id.iv_cover_first);
        final ImageView ivContentSecond = holder.getView(R.id.iv_cover_second);
        final ImageView ivContentThird = holder.getView(R.id.iv_cover_three);
        final ImageView ivFirstMore = holder.getView(R.id.iv_more_first);
        final ImageView ivSecondMore = holder.getView(R.id.iv_more_second);
        final ImageView ivThirdMore = holder.getView(R.id.iv_more_three);

        final CustomVideoPlayer ivVideoPlayerFirst = holder.getView(R.id.iv_video_play_first);
        final CustomVideoPlayer ivVideoPlayerSeond = holder.getView(R.id.iv_video_play_second);
        final CustomVideoPlayer ivVideoPlayerThird = holder.getView(R.id.iv_video_play_three);

        // A null or empty show list skips all binding, so the recycled holder keeps whatever
        // images, listeners and intents it already had.
        if (showList != null && showList.size() > 0) {
            int index = 0;
            // Slots follow list order: index 0 binds the first views, 1 the second, and every
            // later index the third, so with four entries the fourth is bound last and replaces
            // the third's content.
            for (DiscoveryModel.ShowListModel showListModel : showList) {
                if (index == 0) {
                    bindMedia(ivVideoPlayerFirst,ivContent,ivFirstMore,showListModel);
                } else if (index == 1) {
                    bindMedia(ivVideoPlayerSeond,ivContentSecond,ivSecondMore,showListModel);
                } else {
                    bindMedia(ivVideoPlayerThird,ivContentThird,ivThirdMore,showListModel);
                }
                index++;
            }
            //图片点击
            View.OnClickListener onclickFirst =  v -> {
                        IntentLauncher.startFollowChildren(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };

            View.OnClickListener onclickSecond =  v -> {
                        IntentLauncher.startFollowChildren(context, showList.get(1).getShow_id(), showList.get(1).getCateId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };

            View.OnClickListener onclickThird =  v -> {
                        IntentLauncher.startFollowChildren(context, showList.get(2).getShow_id(), showList.get(2).getCateId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };

            ivContent.setOnClickListener(onclickFirst);
            ivContentSecond.setOnClickListener(onclickSecond);
            ivContentThird.setOnClickListener(onclickThird);

            //设置播放页
            Intent intentFirst = IntentLauncher.buildFollowChildrenIntent(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
            Intent intentSecond = IntentLauncher.buildFollowChildrenIntent(context, showList.get(1).getShow_id(), showList.get(1).getCateId());
            Intent intentThird = IntentLauncher.buildFollowChildrenIntent(context, showList.get(2).getShow_id(), showList.get(2).getCateId());

            // Each player receives the intent for its own slot's entry, built from the same show
            // id and cate id a tap on that slot's cover uses.
            ivVideoPlayerFirst.setIntent(intentFirst);
            ivVideoPlayerSeond.setIntent(intentSecond);
            ivVideoPlayerThird.setIntent(intentThird);

        }
    }

    /**
     * Fills one slot. The badge is forced VISIBLE first because only the picture branch can hide
     * it, and a recycled holder may still carry GONE from an earlier entry. Example: is_goods 1
     * with is_video 1 gives the product badge but still the player; is_goods 0, is_video 0 and
     * img_count 1 gives a hidden picture badge and the still cover.
     */
    private void bindMedia(CustomVideoPlayer video, ImageView img, ImageView imgRight, DiscoveryModel.ShowListModel showListModel) {
        imgRight.setVisibility(View.VISIBLE);
        //不同的类型显示不同的角标：带货、视频、图文
        if(showListModel.getIs_goods() == 1){
            imgRight.setImageResource(R.drawable.ic_cyan_product);
        }else if(showListModel.getIs_video() == 1){
            imgRight.setImageResource(R.drawable.ic_cyan_play);
        }else{
            imgRight.setImageResource(R.drawable.ic_cyan_pic);
            imgRight.setVisibility(showListModel.getImg_count() > 1 ? View.VISIBLE : View.GONE);
        }

        //视频作处理
        if (showListModel.getIs_video() == 1) {
            // INVISIBLE, not GONE, keeps the hidden cover's layout space while the player is
            // shown.
            video.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);

            video.setHideStartButton(true);
            video.setGlideRequestManager(glideManager);
            video.setUp(showListModel.getVideo(), 300, "");
            // The cover goes into the player's own thumbImageView, with a new placeholder colour
            // drawable for the load.
            ImageLoader.getInstance().loadWebpImageWithDrawable(Glide.with(video.thumbImageView),video.thumbImageView,
                    showListModel.getCover(),new ColorDrawable(AppUtils.getPlaceholderColor()));
        } else {
            img.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);

            ImageLoader.getInstance().loadImage690Fallback(Glide.with(img),
                    img,
                    showListModel.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
        }
    }
}
