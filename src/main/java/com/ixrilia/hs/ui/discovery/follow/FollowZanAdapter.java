/*
 * Binds a row of circular avatars for ZanModel users. Position 7 shows a "more" icon set from a
 * plain resource, and tapping it calls openZanAndOwnList with the sourceId fixed in the
 * constructor. Tapping any other avatar opens that user's personal page.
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

public class FollowZanAdapter extends BaseListAdapter<DiscoveryFollowModel.ZanModel> {

    private RequestManager requestManager;
    /**
     * Fixed at construction, with no setter, and used as the last argument of the list jump.
     */
    private int sourceId;

    public FollowZanAdapter(Context context, List<DiscoveryFollowModel.ZanModel> items, int layoutResId, RequestManager requestManager, int sourceId) {
        super(context, items, layoutResId);
        this.requestManager = requestManager;
        this.sourceId = sourceId;
    }

    @Override
    public void convert(ViewHelper helper, DiscoveryFollowModel.ZanModel zanModel, int position) {
        ImageView avatarImageView = (ImageView) helper.getViewById(R.id.iv_avatar);

        if (position == 7) {
            //更多
            avatarImageView.setImageResource(R.drawable.ic_icon_more);
        } else {
            ImageLoader.getInstance().loadCircleImage100(requestManager, avatarImageView, zanModel.getUser_img());
        }

        helper.getItemView().setOnClickListener(v -> onAvatarClick(position, zanModel, v));
    }

    /**
     * 点击头像，跳转用户个人界面，点击更多，跳转兜索点赞列表
     */
    @SensorsDataInstrumented
    private void onAvatarClick(int position, DiscoveryFollowModel.ZanModel zanModel, View v) {
        // Mirrors the position check in convert, so the icon and the action stay matched.
        if (position == 7) {
            //跳转兜索点赞列表
            IntentLauncher.openZanAndOwnList(context, 2, 1, sourceId);
        } else {
            //跳转用户个人界面
            IntentLauncher.openSellerPersonal(context, zanModel.getUser_id());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
