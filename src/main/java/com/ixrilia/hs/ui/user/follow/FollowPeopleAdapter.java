/*
 * Binds one followed user or fan per recycler row: the name, the signature, a circular avatar, and
 * a follow button whose colour and label reflect the two follow flags. Tapping the avatar opens
 * that user's personal page. Tapping the button hands the row's user id, position, current follow
 * flag, fans mode and avatar layout to a listener owned by the hosting screen, which performs the
 * follow or unfollow. Both click handlers also report the tap to the Sensors analytics helper.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 关注的人列表
 */
public class FollowPeopleAdapter extends BaseRecyclerAdapter<UserFollowPeopleListModel> {

    /**
     * Receives follow-button taps; when it is null, a tap is only tracked and nothing else
     * happens.
     */
    private UserFollowPeopleAdapter.FollowClickListener listener;
    /**
     * Glide request manager supplied by the caller and used for every avatar load in this list.
     */
    private RequestManager imageLoader;
    //是否为粉丝列表
    private boolean fansMode;


    /**
     * The value set here is passed unchanged to the listener on each button tap.
     */
    public void setFansMode(boolean fansMode) {
        this.fansMode = fansMode;
    }

    public void setListener(UserFollowPeopleAdapter.FollowClickListener listener) {
        this.listener = listener;
    }

    public FollowPeopleAdapter(Context context, List<UserFollowPeopleListModel> users, int res, RequestManager imageLoader) {
        super(context, res, users);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final UserFollowPeopleListModel userEntity, final int position) {
        View follow_layout = holder.getView(R.id.follow_layout);
        final CircleLinerLayout iv_avatar_layout = holder.getView(R.id.iv_avatar_layout);
        CustomTextView tv_followed = holder.getView(R.id.tv_followed);
        TextView tv_user_signature = holder.getView(R.id.tv_user_signature);
        TextView tv_user_name = holder.getView(R.id.tv_user_name);
        tv_user_name.setText(userEntity.getUser_name());
        tv_user_signature.setText(userEntity.getSignature());
        final ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        //判断是否关注了该用户
        if (userEntity.getIs_follow() == 1 && userEntity.getFollow_you() == 1) {
            // Both flags equal to 1 means a mutual follow, so this case has to be tested before
            // the is_follow-only branch, which would otherwise catch it. Example: is_follow=1 and
            // follow_you=1 gives the mutual label; is_follow=1 and follow_you=0 gives the followed
            // label; any other is_follow value gives the follow prompt on the brighter colour.
            tv_followed.setSolidColor(context.getResources().getColor(R.color.color_F8D0FC));
            tv_followed.setText(R.string.together_entanglement);
        } else if (userEntity.getIs_follow() == 1) {
            tv_followed.setSolidColor(context.getResources().getColor(R.color.color_F8D0FC));
            tv_followed.setText(R.string.be_entanglement);
        } else {
            tv_followed.setSolidColor(context.getResources().getColor(R.color.color_F593FF));
            tv_followed.setText(R.string.entanglement_ta);
        }
        ImageLoader.getInstance().loadCircleImage(imageLoader, iv_avatar, userEntity.getUser_avatar());
        // Listeners are reassigned on every bind, so a recycled holder's callbacks refer to this
        // row's user and position.
        iv_avatar.setOnClickListener(v -> onAvatarClick(userEntity, position, v));

        //添加 关注/取消 监听
        tv_followed.setOnClickListener(v -> onFollowClick(userEntity, position, iv_avatar_layout, v));

    }

    @SensorsDataInstrumented
    private void onAvatarClick(UserFollowPeopleListModel userEntity, int position, View v) {
        // Opens the tapped user's personal page and passes the list position along.
        IntentLauncher.openSellerPersonalAt(context, userEntity.getAuthor(), position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowClick(UserFollowPeopleListModel userEntity, int position, CircleLinerLayout avatarLayout, View v) {
        if (listener != null) {
            // Passes the flag as it was before the tap; the listener decides whether the tap means
            // follow or unfollow.
            listener.onFollowClick(userEntity.getAuthor(), position, userEntity.getIs_follow(), fansMode, avatarLayout);
        }
        // Tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
