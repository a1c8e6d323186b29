/*
 * Binds user search rows with avatar, name, signature, an optional authentication line and a
 * follow icon that reflects the relationship. The follow icon opens the profile for users already
 * followed; for others it hands the follow action to an outside FollowClickListener. Tapping the
 * row opens the profile. The touch and follow listeners are supplied through setters after
 * construction.
 */
package com.ixrilia.hs.ui.search.searchv4.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.search.searchv4.model.SearchUserPeopleModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchUserAdapter extends BaseRecyclerAdapter<SearchUserPeopleModel.ItemsBean> {

    private com.bumptech.glide.RequestManager glideManager;
    private UserFollowPeopleAdapter.FollowClickListener followListener;
    private View.OnTouchListener touchListener;

    private int borderWidth;
    private int backgroundColor;

    /**
     * Row background color is read once here; every bind applies it to the convert view.
     */
    public SearchUserAdapter(Context context, int layoutId, List<SearchUserPeopleModel.ItemsBean> listData, com.bumptech.glide.RequestManager glideManager) {
        super(context, layoutId, listData);
        this.glideManager = glideManager;
        borderWidth = DensityUtil.dp2px(1.5f);
        backgroundColor = context.getResources().getColor(R.color.color_f3f3f3);
    }

    @SensorsDataInstrumented
    private void onFollowClick(SearchUserPeopleModel.ItemsBean itemData, int position, CircleLinerLayout circleLayout, View view) {
        if (itemData.getIs_follow() == 1) {
            IntentLauncher.openSellerPersonalAt(context, itemData.getId(), position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            if (followListener != null) {
                followListener.onFollowClick(itemData.getId(), position, itemData.getIs_follow(), false, circleLayout);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @SensorsDataInstrumented
    private void openProfile(SearchUserPeopleModel.ItemsBean itemData, int position, View view) {
        IntentLauncher.openSellerPersonalAt(context, itemData.getId(), position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final SearchUserPeopleModel.ItemsBean itemData, final int position) {

        holder.getConvertView().setBackgroundColor(backgroundColor);
        // Seller badge shows only when isSeller is 1.
        holder.setVisibility(R.id.iv_seller_level, itemData.getIsSeller() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_description, itemData.getAuthentication());

        final CircleLinerLayout circleLayout = (CircleLinerLayout) holder.getView(R.id.iv_avatar_layout);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        TextView description = (TextView) holder.getView(R.id.tv_time);
        ImageView icon = (ImageView) holder.getView(R.id.iv_item_follow);

        name.setText(itemData.getName());
        description.setText(TextUtils.isEmpty(itemData.getSignature()) ? context.getString(R.string.user_motto_empty) : itemData.getSignature());

        ConstraintLayout.LayoutParams nameLayout = (ConstraintLayout.LayoutParams) name.getLayoutParams();
        ConstraintLayout.LayoutParams descLayout = (ConstraintLayout.LayoutParams) description.getLayoutParams();

        // Without authentication, the description line is hidden and name and signature sit at
        // biases 0.2 and 0.8 to spread within the row. With authentication they move to the top
        // and bottom edges at 0 and 1. setLayoutParams is called afterwards so the new biases take
        // effect.
        if (TextUtils.isEmpty(itemData.getAuthentication())) {
            nameLayout.verticalBias = 0.2f;
            descLayout.verticalBias = 0.8f;
            holder.setVisibility(R.id.tv_description,View.GONE);
        } else {
            nameLayout.verticalBias = 0;
            descLayout.verticalBias = 1;
            holder.setVisibility(R.id.tv_description,View.VISIBLE);
        }
        name.setLayoutParams(nameLayout);
        description.setLayoutParams(descLayout);

        // Border width is reset to 0 on each bind, so a border set on this recycled layout for an
        // earlier row does not carry over.
        circleLayout.setCircleBorderWidth(0);
        // Mutual follow (both flags 1) shows the entangled icon, one-way follow the followed icon,
        // and anything else the follow icon. For example, is_follow 1 with follow_you 0 gives the
        // followed icon.
        if (itemData.getIs_follow() == 1 && itemData.getFollow_you() == 1) {
            icon.setImageResource(R.drawable.ic_personal_entangled_btn);
        } else if (itemData.getIs_follow() == 1) {
            icon.setImageResource(R.drawable.ic_personal_followed_btn);
        } else {
            icon.setImageResource(R.drawable.ic_personal_follow_btn);
        }

        ImageView avater = (ImageView) holder.getView(R.id.iv_avatar);
        ImageLoader.getInstance().loadCircleImage(glideManager, avater, itemData.getAvatar());
        // The touch listener is read at bind time, so it must be set before rows bind; the follow
        // listener is read at click time, so it can be set later.
        icon.setOnTouchListener(touchListener);
        icon.setOnClickListener(view -> onFollowClick(itemData, position, circleLayout, view));
        holder.getConvertView().setOnClickListener(view -> openProfile(itemData, position, view));
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setFollowListener(UserFollowPeopleAdapter.FollowClickListener followListener) {
        this.followListener = followListener;
    }
}
