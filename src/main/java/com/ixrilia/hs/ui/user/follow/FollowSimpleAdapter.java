/*
 * Adapter for a compact follow row that shows a name, a circular avatar over a transparent
 * placeholder, and a follow button whose label and colour depend only on is_follow. Taps on the
 * follow layout go to the shared follow listener. Avatar taps open the user's personal page in
 * fans mode; outside fans mode they also go to the follow listener. Every handled tap is reported
 * to the Sensors analytics helper.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FollowSimpleAdapter extends BaseListAdapter<UserFollowPeopleListModel> {

    /**
     * Shared callback type; these rows pass null as the avatar layout because they supply none.
     */
    private UserFollowPeopleAdapter.FollowClickListener listener;
    private boolean fansMode;
    private int strokeWidth = DensityUtil.dp2px(1.5f);

    public void setListener(UserFollowPeopleAdapter.FollowClickListener listener) {
        this.listener = listener;
    }

    public void setFansMode(boolean fansMode) {
        this.fansMode = fansMode;
    }

    public FollowSimpleAdapter(Context context, List<UserFollowPeopleListModel> list, int res) {
        super(context, list, res);
    }

    @Override
    public void bindView(ViewHelper helper, final UserFollowPeopleListModel userEntity, final int position) {
        View follow_layout = helper.getViewById(R.id.follow_layout);
        CustomTextView tv_followed = helper.getViewById(R.id.tv_followed);
        ImageView iv_avatar = helper.getViewById(R.id.iv_avatar);
        // Unlike the recycler adapter, this one does not check follow_you, so a mutual follow
        // shows the plain followed label.
        if (userEntity.getIs_follow() == 1) {
            tv_followed.setText(R.string.be_entanglement);
            tv_followed.setSolidColor(context.getResources().getColor(R.color.color_F8D0FC));
        } else {
            tv_followed.setText(R.string.entanglement_ta);
            tv_followed.setSolidColor(context.getResources().getColor(R.color.color_F593FF));
        }
        helper.setText2(R.id.tv_name, userEntity.getUser_name());
        // Uses a Glide manager built from the adapter's context rather than one supplied by the
        // host; the transparent colour shows until the image loads.
        ImageLoader.getInstance().loadCircleImagePlaceholder(Glide.with(context), iv_avatar, userEntity.getUser_avatar(), R.color.transparent);
        iv_avatar.setOnClickListener(v -> onAvatarClick(userEntity, position, v));

        // The whole follow layout, not just the button, is the tap target.
        follow_layout.setOnClickListener(v -> onFollowClick(userEntity, position, v));

    }


    @SensorsDataInstrumented
    private void onAvatarClick(UserFollowPeopleListModel userEntity, int position, View v) {
        // Outside fans mode an avatar tap acts like a follow tap; in fans mode it opens the user's
        // personal page instead.
        if (!fansMode) {
            if (listener != null) {
                listener.onFollowClick(userEntity.getAuthor(), position, userEntity.getIs_follow(), fansMode, null);
            }
        } else {
            IntentLauncher.openSellerPersonalAt(context, userEntity.getAuthor(), position);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowClick(UserFollowPeopleListModel userEntity, int position, View v) {
        //添加 关注/取消 监听
        if (listener != null) {

            // The listener receives the flag as it was before the tap and decides between follow
            // and unfollow.
            listener.onFollowClick(userEntity.getAuthor(), position, userEntity.getIs_follow(), fansMode, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
