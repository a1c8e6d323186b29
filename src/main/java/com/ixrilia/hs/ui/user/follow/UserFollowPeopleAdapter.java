/*
 * Binds one user per row: name, signature, round avatar and a follow button whose colour and label
 * show the follow relation. Tapping the avatar opens that user's page. Tapping the button passes
 * the row's author, position and is_follow value to the FollowClickListener, together with the
 * adapter-wide followYou flag; the listener makes the request.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserFollowPeopleAdapter extends BaseListAdapter<UserFollowPeopleListModel>{

    private RequestManager glide;
    private int borderWidth;
    public UserFollowPeopleAdapter(Context context, List<UserFollowPeopleListModel> data, int layoutId, RequestManager glide) {
        super(context, data, layoutId);
        this.glide = glide;
        // 1.5 dp is converted to pixels once, when the adapter is built.
        borderWidth = DensityUtil.dp2px(1.5f);
    }

    private FollowClickListener listener;

    private int headerCount;

    /**
     * The same value goes out with every tap from this adapter; the list fragment reads true as a
     * tap in the recommendation grid.
     */
    public void setFollowYou(boolean followYou) {
        this.followYou = followYou;
    }

    private boolean followYou;

    @SensorsDataInstrumented
    private void onAvatarClick(UserFollowPeopleListModel data, int position,View view) {
        IntentLauncher.openSellerPersonalAt(context, data.getAuthor(),position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFollowButtonClick(UserFollowPeopleListModel entity, int position, CircleLinerLayout layout, View view) {
        // Without a listener, the tap is only tracked.
        if (listener != null) {
            listener.onFollowClick(entity.getAuthor(), position, entity.getIs_follow(), followYou, layout);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindView(ViewHelper helper, final UserFollowPeopleListModel data, final int position) {
        helper.getViewById(R.id.follow_layout);
        final CircleLinerLayout circleLinerLayout = helper.getViewById(R.id.iv_avatar_layout);
        CustomTextView custom = helper.getViewById(R.id.tv_followed);
        TextView friendSignature = helper.getViewById(R.id.tv_user_signature);
        TextView userName = helper.getViewById(R.id.tv_user_name);
        userName.setText(data.getUser_name());
        friendSignature.setText(data.getSignature());
        ImageView imageView = helper.getViewById(R.id.iv_avatar);

        // Only is_follow == 1 counts as following. Mutual and one-way follows share the lighter
        // fill and differ only in label; a user who is not followed gets the stronger fill.
        if (data.getIs_follow() == 1 && data.getFollow_you() == 1) {
            custom.setSolidColor(context.getResources().getColor(R.color.color_F8D0FC));
            custom.setText(R.string.together_entanglement);
        } else if (data.getIs_follow() == 1) {
            custom.setSolidColor(context.getResources().getColor(R.color.color_F8D0FC));
            custom.setText(R.string.be_entanglement);
        } else {
            custom.setSolidColor(context.getResources().getColor(R.color.color_F593FF));
            custom.setText(R.string.entanglement_ta);
        }
        ImageLoader.getInstance().loadCircleImage(glide, imageView, data.getUser_avatar());

        // The click lambdas capture the item and position at bind time, so a tap reports the row
        // as it was when bound.
        imageView.setOnClickListener(view -> onAvatarClick(data, position,view));

        custom.setOnClickListener(view -> onFollowButtonClick(data,position,circleLinerLayout,view));
    }

    public void setListener(FollowClickListener listener) {
        this.listener = listener;
    }


    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * pos is the adapter position. The third argument carries the row's is_follow value.
     */
    public interface FollowClickListener{
        void onFollowClick(long id, int pos, int recommend, boolean followYou, CircleLinerLayout layout2);
    }
}
