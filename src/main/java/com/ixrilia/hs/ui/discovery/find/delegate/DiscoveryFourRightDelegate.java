/*
 * Binds a three-slot discovery row into the template_discovery_four_right_image layout, with the
 * same binding steps as the left-hand four-slot delegate. bindData passes each show-list entry and
 * its slot's views to bindMedia, which chooses the corner badge and shows a video player or a
 * still cover. Each cover then calls IntentLauncher.startFollowChildren on tap, and each player
 * gets an intent built from its entry's show id and cate id. The constructor's RequestManager is
 * used only for the players.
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

public class DiscoveryFourRightDelegate implements ItemDelegate<DiscoveryMoreModel> {

    /**
     * Given to each CustomVideoPlayer in bindMedia; cover images load through Glide.with on their
     * own view.
     */
    private RequestManager glideManager;
    public DiscoveryFourRightDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    @Override
    public int getLayoutId() {
        // The nine ids bindData looks up (three covers, three badges, three players) must exist in
        // this layout.
        return R.layout.template_discovery_four_right_image;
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

        // Null or empty lists skip all binding, leaving a recycled holder's previous images,
        // listeners and intents in place.
        if (showList != null && showList.size() > 0) {
            int index = 0;
            // Index 0 goes to the first slot, 1 to the second, and every later index to the third,
            // so a fourth entry overwrites what the third drew.
            for (final DiscoveryModel.ShowListModel showListModel : showList) {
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
            View.OnClickListener onclickFirst = v -> {
                    IntentLauncher.startFollowChildren(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            View.OnClickListener onclickSecond =  v -> {
                        IntentLauncher.startFollowChildren(context, showList.get(1).getShow_id(), showList.get(1).getCateId());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            View.OnClickListener onclickThird = v -> {
                        IntentLauncher.startFollowChildren(context, showList.get(2).getShow_id(), showList.get(2).getCateId());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            //视频单独吧
            ivContent.setOnClickListener(onclickFirst);
            ivContentSecond.setOnClickListener(onclickSecond);
            ivContentThird.setOnClickListener(onclickThird);
            //设置播放页
            Intent intentFirst = IntentLauncher.buildFollowChildrenIntent(context, showList.get(0).getShow_id(), showList.get(0).getCateId());
            Intent intentSecond = IntentLauncher.buildFollowChildrenIntent(context, showList.get(1).getShow_id(), showList.get(1).getCateId());
            Intent intentThird = IntentLauncher.buildFollowChildrenIntent(context, showList.get(2).getShow_id(), showList.get(2).getCateId());

            // Each player gets the intent for its own slot, built from the same show id and cate
            // id as that slot's cover tap.
            ivVideoPlayerFirst.setIntent(intentFirst);
            ivVideoPlayerSeond.setIntent(intentSecond);
            ivVideoPlayerThird.setIntent(intentThird);
        }
    }

    /**
     * Fills one slot. Badge visibility is reset to VISIBLE first, since only the picture branch
     * may set GONE and a recycled view could keep it. Goods outranks video for the badge, but only
     * is_video picks player or cover. Example: a picture entry with img_count 2 shows the picture
     * badge; with img_count 1 the badge is GONE.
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
            // The unused view becomes INVISIBLE rather than GONE, so it keeps its layout space.
            video.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);

            video.setHideStartButton(true);
            video.setGlideRequestManager(glideManager);
            video.setUp(showListModel.getVideo(), 300, "");
            // The cover loads into the player's thumbImageView with a placeholder colour drawable.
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
