/*
 * Binds each UserFollowPeopleListModel to a fans-list row through BaseRecyclerAdapter's bindView,
 * loading avatars with the RequestManager given to the constructor. Follow taps are forwarded to
 * an optional FollowActionListener. The adapter itself never changes an item's follow state, so
 * the icon changes only after the item is updated and bound again.
 */
package com.ixrilia.hs.ui.notice.fans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.user.follow.UserFollowContract;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CircleLinerLayout;

/**
 * Rows of the fans list: avatar, name, signature and the follow icon. Tapping the icon of a fan
 * not yet followed asks the listener to follow back; the row opens the fan's profile.
 */
public class FansAdapter extends BaseRecyclerAdapter<UserFollowPeopleListModel> {

    private final RequestManager glide;
    private UserFollowContract.FollowActionListener followActionListener;

    public FansAdapter(Context context, int layoutId, java.util.List<UserFollowPeopleListModel> data, RequestManager glide) {
        super(context, layoutId, data);
        this.glide = glide;
    }

    public void setFollowActionListener(UserFollowContract.FollowActionListener followActionListener) {
        this.followActionListener = followActionListener;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final UserFollowPeopleListModel item, final int position) {
        holder.setText(R.id.tv_name, item.getUser_name());
        // TextUtils.isEmpty covers both a null and an empty signature, and either case shows the
        // user_motto_empty text.
        holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getSignature())
                ? context.getString(R.string.user_motto_empty) : item.getSignature());
        ImageLoader.getInstance().loadCircleImage(glide, (ImageView) holder.getView(R.id.iv_avatar), item.getUser_avatar());
        final CircleLinerLayout avatarLayout = holder.getView(R.id.iv_avatar_layout);
        ImageView followIcon = holder.getView(R.id.iv_item_follow);
        // Only an is_follow equal to 1 counts as followed; 0 or any other value shows the follow
        // icon.
        if (item.getIs_follow() == 1) {
            followIcon.setImageResource(R.drawable.ic_personal_entangled_btn);
        } else {
            followIcon.setImageResource(R.drawable.ic_personal_follow_btn);
        }
        // Click listeners are set on every bind because recycled holders would otherwise keep the
        // previous item's handlers.
        followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a fan who is already followed, or a tap with no listener set, does
                // nothing. position is the value captured at bind time.
                if (item.getIs_follow() != 1 && followActionListener != null) {
                    followActionListener.onFollowButtonClick(item.getAuthor(), position, 0, false, avatarLayout);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonalAt(context, item.getAuthor(), 0);
            }
        });
    }
}
