/*
 * Fills a three-tile discovery card from the show entries of one DiscoveryMoreModel. bindData
 * fetches three cover, badge and player views and binds each entry to a slot through bindShowItem.
 * bindShowItem picks the badge icon and shows either a video player or a vertical still. Each
 * cover's click and each player's intent then lead to the follow-children screen for the entry in
 * that slot. The RequestManager given at construction is passed to every player it sets up.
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

public class DiscoveryThreeImageBinder implements ItemDelegate<DiscoveryMoreModel> {

  /**
   * Shared by all three players; it is only handed over here, never used to load anything itself.
   */
  private RequestManager requestManager;

  public DiscoveryThreeImageBinder(RequestManager requestManager) {
    this.requestManager = requestManager;
  }

  @Override public int getLayoutId() {
    return R.layout.template_discovery_three_vertical_image;
  }

  @Override
  public void bindData(Context context, CommonViewHolder holder, int position,
      List<DiscoveryMoreModel> discoveryModels) {
    final List<DiscoveryModel.ShowListModel> modelList = discoveryModels.get(position).getShowList();
    ImageView imageFirst = (ImageView) holder.getView(R.id.iv_cover_first);
    ImageView imageSecond = (ImageView) holder.getView(R.id.iv_cover_second);
    ImageView imageThree = (ImageView) holder.getView(R.id.iv_cover_three);
    ImageView imageFirstPlay = (ImageView) holder.getView(R.id.iv_more_first);
    ImageView imageSecondPlay = (ImageView) holder.getView(R.id.iv_more_second);
    ImageView imageThreePlay = (ImageView) holder.getView(R.id.iv_more_three);
    CustomVideoPlayer videoPlayerFirst = (CustomVideoPlayer) holder.getView(R.id.iv_video_play_first);
    CustomVideoPlayer videoPlayerSecond = (CustomVideoPlayer) holder.getView(R.id.iv_video_play_second);
    CustomVideoPlayer videoPlayerThree = (CustomVideoPlayer) holder.getView(R.id.iv_video_play_three);

    // A null or empty list leaves the whole card as the holder had it, listeners included.
    if (modelList != null && modelList.size() > 0) {
      int index = 0;
      // index counts entries, so entry 0 and entry 1 go to the first and second slots and entry 2
      // to the third.
      for (DiscoveryModel.ShowListModel item : modelList) {
        if (index == 0) {
          bindShowItem(videoPlayerFirst, imageFirst, imageFirstPlay, item);
        } else if (index == 1) {
          bindShowItem(videoPlayerSecond, imageSecond, imageSecondPlay, item);
        } else {
          bindShowItem(videoPlayerThree, imageThree, imageThreePlay, item);
        }
        index++;
      }
      // The listeners call modelList.get when clicked, not now, so each click reads entries 0, 1
      // and 2 of the list as it stands at that moment.
      View.OnClickListener firstImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IntentLauncher.startFollowChildren(context, modelList.get(0).getShow_id(),
              modelList.get(0).getCateId());
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      };
      View.OnClickListener secondImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IntentLauncher.startFollowChildren(context, modelList.get(1).getShow_id(),
              modelList.get(1).getCateId());
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      };
      View.OnClickListener thirdImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          IntentLauncher.startFollowChildren(context, modelList.get(2).getShow_id(),
              modelList.get(2).getCateId());
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      };
      imageFirst.setOnClickListener(firstImageListener);
      imageSecond.setOnClickListener(secondImageListener);
      imageThree.setOnClickListener(thirdImageListener);
      // Intents are built for indices 0 to 2 right away, so this branch needs at least three
      // entries; each player then opens the same screen as the cover in its slot.
      Intent intentFirst =
          IntentLauncher.buildFollowChildrenIntent(context, modelList.get(0).getShow_id(),
              modelList.get(0).getCateId());
      Intent intentSecond =
          IntentLauncher.buildFollowChildrenIntent(context, modelList.get(1).getShow_id(),
              modelList.get(1).getCateId());
      Intent intentThree =
          IntentLauncher.buildFollowChildrenIntent(context, modelList.get(2).getShow_id(),
              modelList.get(2).getCateId());
      videoPlayerFirst.setIntent(intentFirst);
      videoPlayerSecond.setIntent(intentSecond);
      videoPlayerThree.setIntent(intentThree);
    }
  }

  private void bindShowItem(CustomVideoPlayer videoPlayer, ImageView image, ImageView imagePlay,
      DiscoveryModel.ShowListModel item) {
    // Reset to VISIBLE first because the holder is reused, and the picture branch may have hidden
    // the badge on an earlier bind.
    imagePlay.setVisibility(View.VISIBLE);
    // Goods wins over video: an entry with both is_goods and is_video at 1 gets the product badge,
    // yet still binds the player below.
    if (item.getIs_goods() == 1) {
      imagePlay.setImageResource(R.drawable.ic_cyan_product);
    } else if (item.getIs_video() == 1) {
      imagePlay.setImageResource(R.drawable.ic_cyan_play);
    } else {
      imagePlay.setImageResource(R.drawable.ic_cyan_pic);
      // Example: a plain picture entry with img_count 1 hides the badge; with img_count 2 or more
      // it shows the picture badge.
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
      // Vertical crop here, where the one-tile card loads its cover square.
      ImageLoader.getInstance()
          .loadVerticalImage(Glide.with(image), image, item.getCover(),
              new ColorDrawable(AppUtils.getPlaceholderColor()));
    }
  }
}
