/*
 * Binds a row of three cover images with no video players into the
 * template_discovery_three_horizontal_one_image layout. bindData takes the first three show-list
 * entries. It sets each slot's badge visibility from the entry's image count and the badge icon
 * through bindTypeIcon. It then loads the covers through loadImage320WithDrawable, and on tap each
 * cover calls IntentLauncher.startFollowChildren for its entry.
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
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryMoreModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/***************************************
 * 3个水平排列的图片（点击）
 ***************************************/
public class DiscoveryThreeHorizontalDelegate implements ItemDelegate<DiscoveryMoreModel> {

    private RequestManager glideManager;
    public DiscoveryThreeHorizontalDelegate(RequestManager glideManager) {
        this.glideManager = glideManager;
    }
    @Override
    public int getLayoutId() {
        // bindData looks up three cover ids and three badge ids in this layout.
        return R.layout.template_discovery_three_horizontal_one_image;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, int position, List<DiscoveryMoreModel> list) {

        DiscoveryMoreModel bean = list.get(position);
        List<DiscoveryModel.ShowListModel> showList = bean.getShowList();

        final ImageView ivContent = holder.getView(R.id.iv_cover_first);
        final ImageView ivContentSecond = holder.getView(R.id.iv_cover_second);
        final ImageView ivContentThree = holder.getView(R.id.iv_cover_three);
        final ImageView ivMoreFirst = holder.getView(R.id.iv_more_first);
        final ImageView ivMoreSecond = holder.getView(R.id.iv_more_second);
        final ImageView ivMoreThree = holder.getView(R.id.iv_more_three);

        // The guard rules out null or empty lists only; indexes 0 to 2 are then read directly, so
        // the row needs at least three entries.
        if (showList != null && showList.size() > 0){
            final DiscoveryModel.ShowListModel showListModel1 = showList.get(0);
            final DiscoveryModel.ShowListModel showListModel2 = showList.get(1);
            final DiscoveryModel.ShowListModel showListModel3 = showList.get(2);

            // Visibility comes from img_count alone and bindTypeIcon never changes it. So a video
            // entry with img_count 1 gets the play icon but stays GONE, while a picture entry with
            // img_count 4 shows the picture icon.
            ivMoreFirst.setVisibility(showListModel1.getImg_count() > 1 ? View.VISIBLE : View.GONE);

            ivMoreSecond.setVisibility(showListModel2.getImg_count() > 1 ? View.VISIBLE : View.GONE);
            ivMoreThree.setVisibility(showListModel3.getImg_count() > 1 ? View.VISIBLE : View.GONE);
          //不同的类型显示不同的图标以区分：带货、视频、图文
            bindTypeIcon(ivMoreFirst,showListModel1.getIs_goods(),showListModel1.getIs_video());
            bindTypeIcon(ivMoreSecond,showListModel2.getIs_goods(),showListModel2.getIs_video());
            bindTypeIcon(ivMoreThree,showListModel3.getIs_goods(),showListModel3.getIs_video());

            // Each cover loads with Glide.with on its own view and a new placeholder colour
            // drawable.
            ImageLoader.getInstance().loadImage320WithDrawable(Glide.with(ivContent),
                    ivContent,
                    showListModel1.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
            ImageLoader.getInstance().loadImage320WithDrawable(Glide.with(ivContentSecond),
                    ivContentSecond,
                    showListModel2.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
            ImageLoader.getInstance().loadImage320WithDrawable(Glide.with(ivContentThree),
                    ivContentThree,
                    showListModel3.getCover(),
                    new ColorDrawable(AppUtils.getPlaceholderColor()));
            // These listeners capture the three entries fetched at bind time, so a tap opens that
            // entry even if the list changes later; each click is also reported to the Sensors
            // Data SDK.
            ivContent.setOnClickListener(v -> {
                IntentLauncher.startFollowChildren(context, showListModel1.getShow_id(), showListModel1.getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ivContentSecond.setOnClickListener(v -> {
                IntentLauncher.startFollowChildren(context, showListModel2.getShow_id(), showListModel2.getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ivContentThree.setOnClickListener(v -> {
                IntentLauncher.startFollowChildren(context, showListModel3.getShow_id(), showListModel3.getCateId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Sets only the icon, never visibility. Goods wins over video, and anything that is neither
     * gets the picture icon; for example isGoods 0 and isVideo 1 give the play icon.
     */
    private void bindTypeIcon(ImageView img,int isGoods, int isVideo) {
        //不同的类型显示不同的角标：带货、视频、图文
        if(isGoods == 1){
            img.setImageResource(R.drawable.ic_cyan_product);
        }else if(isVideo == 1){
            img.setImageResource(R.drawable.ic_cyan_play);
        }else{
            img.setImageResource(R.drawable.ic_cyan_pic);
        }
    }
}
