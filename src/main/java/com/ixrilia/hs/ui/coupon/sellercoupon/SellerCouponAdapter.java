/*
 * Binds each seller row. The name, an optional motto and the avatar are filled in, the follow
 * control is hidden and the look control shown. A tap on the row opens that seller's personal page
 * and is reported to the analytics tracker. A horizontal nested RecyclerView lists the seller's
 * goods through a FollowProductAdapter.
 */
package com.ixrilia.hs.ui.coupon.sellercoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.FollowProductAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.SpaceItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SellerCouponAdapter extends BaseListAdapter<UserFollowProductVo> {

    /**
     * Reassigned on every bind, so it only ever refers to the goods adapter of the row bound most
     * recently.
     */
    private FollowProductAdapter goodsAdapter;
    public SellerCouponAdapter(Context context, List<UserFollowProductVo> models, int layoutId) {
        super(context, models, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, final UserFollowProductVo item, int position) {
        View rlItemRecommendSeller = helper.getViewById(R.id.layout_recommend_seller);
        RecyclerView rvFollowProductRecycleview = (RecyclerView) helper.getViewById(R.id.user_follow_product);
        TextView tvSellerName = (TextView) helper.getViewById(R.id.tv_seller_name);
        TextView tvFollowUser = (CustomTextView) helper.getViewById(R.id.tv_follow_user);
        TextView tvLook = (CustomTextView) helper.getViewById(R.id.tv_hava_look);
        TextView textView = (TextView) helper.getViewById(R.id.tv_seller_motto);
        ImageView imageView = (ImageView) helper.getViewById(R.id.iv_seller_avatar);
        tvSellerName.setText(item.getName());
        tvFollowUser.setVisibility(View.GONE);
        tvLook.setVisibility(View.VISIBLE);
        // An empty or null motto sets the motto view to GONE so it takes no space. Setting VISIBLE
        // in the other branch matters because rows are reused and may arrive hidden.
        if (!TextUtils.isEmpty(item.getMotto())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getMotto());
        } else {
            textView.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadAvatar(context, imageView, item.getAvatar());

        // item is final, so the listener captures this row's seller, and a recycled row gets a
        // fresh listener on its next bind.
        rlItemRecommendSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFollowProductRecycleview.setLayoutManager(layoutManager);
        // Rows are reused, so without this check each rebind would add another 16-unit spacing
        // decoration. After three binds of the same view, the gaps would be three times as wide.
        if (rvFollowProductRecycleview.getItemDecorationCount() == 0) {
            rvFollowProductRecycleview.addItemDecoration(new SpaceItemDecoration(16));
        }
        // A new goods adapter and layout manager are created on every bind and replace the
        // previous ones on the reused RecyclerView.
        goodsAdapter = new FollowProductAdapter(context, item.getGoods());
        rvFollowProductRecycleview.setAdapter(goodsAdapter);
    }
}
