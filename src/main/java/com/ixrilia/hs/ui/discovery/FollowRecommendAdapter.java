/*
 * Binds each recommended-user card: a fixed card width, name, signature, round avatar, a nested
 * grid of that user's shows through a fresh ShowInfoAdapter, and a follow icon styled from the
 * is_collect value. A tap on the avatar or on any grid cell opens the author's personal page. A
 * tap on the follow icon is only handed to the FollowStateUpdater given at construction, and the
 * adapter itself never changes the model's follow value.
 */
package com.ixrilia.hs.ui.discovery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.discovery.follow.DiscoverFollowRecommendModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CircleLinerLayout;

import java.util.List;

public class FollowRecommendAdapter extends BaseRecyclerAdapter<DiscoverFollowRecommendModel> {
    private com.bumptech.glide.RequestManager requestManager;
    private FollowStateUpdater followListener;
    private int itemWidth;
    private int borderWidth;

    public FollowRecommendAdapter(Context context, int layoutId, List<DiscoverFollowRecommendModel> datas,
                                  com.bumptech.glide.RequestManager requestManager, FollowStateUpdater listener) {
        super(context, layoutId, datas);
        this.requestManager = requestManager;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Cards are 56.3% of the screen width, truncated. On a 1080 px wide screen, (int) 608.04
        // gives 608 px.
        itemWidth = (int) (metrics.widthPixels * 0.563);
        this.followListener = listener;
        // Avatar border width for followed users: 1.5 dp converted to pixels.
        borderWidth = AppUtils.dp2px(context, 1.5f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final DiscoverFollowRecommendModel dataBean, int position) {
        View currentView = holder.getView(R.id.recommend_user_layout);
        // The cast requires the card's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) currentView.getLayoutParams();
        layoutParams.width = itemWidth;
        currentView.setLayoutParams(layoutParams);
        final CircleLinerLayout circleLinerLayout = (CircleLinerLayout) holder.getView(R.id.avatar_layout);
        TextView textDescription = (TextView) holder.getView(R.id.tv_description);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        final ImageView ivFollowAdd = (ImageView) holder.getView(R.id.iv_add_follow);
        GridView gridView = (GridView) holder.getView(R.id.show_grid_view);

        holder.setText(R.id.tv_name, dataBean.getUser_name());
        textDescription.setText(dataBean.getSignature());

        ImageLoader.getInstance().loadCircleImage(requestManager, ivAvatar, dataBean.getUser_avatar());
        // A new grid adapter is made on every bind, so a recycled holder never keeps the previous
        // user's shows.
        ShowInfoAdapter sellerShowAdapter = new ShowInfoAdapter(context, dataBean.getShowInfoList(), R.layout.common_image_view, requestManager);
        gridView.setAdapter(sellerShowAdapter);
        updateFollowButton(circleLinerLayout, ivFollowAdd, dataBean.getIs_collect());
        ivFollowAdd.setOnClickListener(v -> {
            applyFollowState(circleLinerLayout, ivFollowAdd, dataBean);
        });
        ivAvatar.setOnClickListener(v -> {
            IntentLauncher.openSellerPersonal(context, dataBean.getAuthor());
        });
        // Every grid cell opens the same author page; the clicked position is ignored.
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            IntentLauncher.openSellerPersonal(context, dataBean.getAuthor());
        });
    }

    /**
     * Passes the current is_collect value and the author id, with the change flag set to true.
     * With no listener, the tap does nothing.
     */
    private void applyFollowState(final CircleLinerLayout circleLinerLayout, final ImageView ivFollowAdd, DiscoverFollowRecommendModel dataBean) {
        if (followListener != null) {
            int isCollect = dataBean.getIs_collect();
            followListener.updateFollowState(circleLinerLayout, ivFollowAdd, isCollect, dataBean.getAuthor(), true);
        }
    }

    /**
     * @param circleLinerLayout
     * @param ivFollowAdd
     * @param authorFollow      1已关注
     */
    private void updateFollowButton(CircleLinerLayout circleLinerLayout, ImageView ivFollowAdd, int authorFollow) {
        // A value of 1 hides the add icon and shows the avatar border. Any other value shows the
        // icon at full scale with no border, and the scale reset undoes any scaling left on a
        // reused view.
        if (authorFollow == 1) {
            ivFollowAdd.setVisibility(View.GONE);
            circleLinerLayout.setCircleBorderWidth(borderWidth);
        } else {
            ivFollowAdd.setScaleX(1.0f);
            ivFollowAdd.setScaleY(1.0f);
            ivFollowAdd.setVisibility(View.VISIBLE);
            circleLinerLayout.setCircleBorderWidth(0);
        }
    }


}
