/*
 * Fills a one-tile discovery card from the first show entry of a DiscoveryMoreModel. bindData
 * takes the cover, badge and player views from the holder, and bindShowItem decides between a
 * video player and a still image. The cover's click and the player's intent both lead to the
 * follow-children screen for that entry. The RequestManager given at construction is handed to the
 * player on each video bind.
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

public class DiscoveryOneImageBinder implements ItemDelegate<DiscoveryMoreModel> {

  /**
   * Only handed to the video player; the still image and the thumbnail load through Glide.with on
   * their own views instead.
   */
  private RequestManager requestManager;

  public DiscoveryOneImageBinder(RequestManager requestManager) {
    this.requestManager = requestManager;
  }

  @Override public int getLayoutId() {
    return R.layout.template_discovery_fang_one_pic_image;
  }

  @Override public void bindData(final Context context, CommonViewHolder holder, int position,
      List<DiscoveryMoreModel> discoveryModels) {
    DiscoveryMoreModel model = discoveryModels.get(position);
    ImageView image = (ImageView) holder.getView(R.id.iv_cover);
    ImageView imagePlay = (ImageView) holder.getView(R.id.iv_more_first);
    CustomVideoPlayer videoPlayer = (CustomVideoPlayer) holder.getView(R.id.iv_video_play_first);
    // Only element 0 is read, so showList must be non-null and non-empty; a null first entry skips
    // all binding.
    final DiscoveryModel.ShowListModel showListModel = model.getShowList().get(0);
    if (showListModel != null) {
      bindShowItem(videoPlayer, image, imagePlay, showListModel);
      image.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          IntentLauncher.startFollowChildren(context, showListModel.getShow_id(),
              showListModel.getCateId());
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      // The player gets a prebuilt intent with the same show_id and cateId as the cover's click,
      // so either view opens the same screen.
      Intent intent = IntentLauncher.buildFollowChildrenIntent(context, showListModel.getShow_id(),
          showListModel.getCateId());
      videoPlayer.setIntent(intent);
    }
  }

  private void bindShowItem(CustomVideoPlayer videoPlayer, ImageView image, ImageView imagePlay,
      DiscoveryModel.ShowListModel item) {
    // Reset to VISIBLE first because the holder is reused, and the picture branch may have hidden
    // the badge on an earlier bind.
    imagePlay.setVisibility(View.VISIBLE);
    // Goods wins over video: an entry with is_goods 1 and is_video 1 gets the product badge,
    // though the video branch below still binds the player.
    if (item.getIs_goods() == 1) {
      imagePlay.setImageResource(R.drawable.ic_cyan_product);
    } else if (item.getIs_video() == 1) {
      imagePlay.setImageResource(R.drawable.ic_cyan_play);
    } else {
      imagePlay.setImageResource(R.drawable.ic_cyan_pic);
      // Example: is_goods 0, is_video 0 and img_count 1 hides the badge, while img_count 3 keeps
      // the picture badge shown.
      imagePlay.setVisibility(item.getImg_count() > 1 ? View.VISIBLE : View.GONE);
    }

    if (item.getIs_video() == 1) {
      videoPlayer.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the cover's space in the layout while the player is shown
      // over it.
      image.setVisibility(View.INVISIBLE);
      videoPlayer.setHideStartButton(true);
      videoPlayer.setGlideRequestManager(requestManager);
      videoPlayer.setUp(item.getVideo(), 300, "");
      ImageLoader.getInstance()
          .loadVideoThumb(Glide.with(videoPlayer.thumbImageView), videoPlayer.thumbImageView, item.getCover(),
              new ColorDrawable(AppUtils.getPlaceholderColor()));
    } else {
      image.setVisibility(View.VISIBLE);
      videoPlayer.setVisibility(View.INVISIBLE);
      ImageLoader.getInstance()
          .loadSquareImage(Glide.with(image), image, item.getCover(),
              new ColorDrawable(AppUtils.getPlaceholderColor()));
    }
  }
}
