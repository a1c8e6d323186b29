/*
 * Binds a row of circular avatars for DouSuoModel users. The item at position 7 shows a "more"
 * icon instead of that user's image. Tapping an avatar opens that user's personal page, while
 * tapping position 7 calls openZanAndOwnList with the showId set through setShowId.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FollowUserAdapter extends BaseListAdapter<DiscoveryFollowModel.DouSuoModel> {

    private int index = 0;
    /**
     * Stays 0 until setShowId is called; it is read only when the more item is tapped.
     */
    private long showId;

    private RequestManager requestManager;

    public FollowUserAdapter(Context context, List<DiscoveryFollowModel.DouSuoModel> items, int layoutResId, RequestManager requestManager) {
        super(context, items, layoutResId);
        this.requestManager = requestManager;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    @Override
    public void convert(ViewHelper helper, DiscoveryFollowModel.DouSuoModel douSuoModel, int position) {
        ImageView avatarImageView = (ImageView) helper.getViewById(R.id.iv_avatar);
        // Position 7 is replaced whatever model sits there, so that user's avatar is never shown.
        if (position == 7) {
            ImageLoader.getInstance().loadCircleResource(requestManager, avatarImageView, R.drawable.ic_icon_more);
        } else {
            ImageLoader.getInstance().loadCircleImage(requestManager, avatarImageView, douSuoModel.getUser_img());
        }

        helper.getItemView().setOnClickListener(v -> onAvatarClick(position, douSuoModel, v));
    }

    /**
     * 点击头像打开用户页面，点击更多，跳转兜索点赞列表
     */
    @SensorsDataInstrumented
    private void onAvatarClick(int position, DiscoveryFollowModel.DouSuoModel searches, View v) {
        // Tests the same position as convert, so the more icon and the list jump stay paired.
        if (position == 7) {
            //跳转兜索点赞列表
            IntentLauncher.openZanAndOwnList(context, 2, 3, showId);
        } else {
            //跳转用户个人界面
            IntentLauncher.openSellerPersonal(context, searches.getUser_id());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
