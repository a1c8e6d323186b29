/*
 * Binds each logistics notice to a list row: title, time and content text, an unread dot, the
 * seller's avatar and name, and a cover image loaded through the shared Glide RequestManager.
 * Tapping the seller name or avatar opens that seller's page when seller info exists, and the
 * click is reported to the Sensors Data tracker either way.
 */
package com.ixrilia.hs.ui.notice.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LogisticsNoticeAdapter extends BaseListAdapter<LogisticsNoticeModel.ResultBean> {

    private RequestManager glide;
    private ViewBackgroundUtils resourceHelper;
    private int itemMarginBottom;

    public LogisticsNoticeAdapter(Context context, List<LogisticsNoticeModel.ResultBean> items, int resId, RequestManager glide) {
        super(context, items, resId);
        this.glide = glide;
        // Computed once here so each bindView call reuses the pixel value.
        itemMarginBottom = DensityUtil.dp2px(10.0F);
    }

    @Override
    public void bindView(ViewHelper helper, final LogisticsNoticeModel.ResultBean item, int position) {
        helper.setText2(R.id.tv_type, item.getTitle());
        helper.setText2(R.id.tv_time, item.getCreated_at());
        helper.setText2(R.id.tv_product_title, item.getContent());


        View itemView = helper.getViewById(R.id.item_view);

        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageView ivAvatar = (ImageView) helper.getViewById(R.id.iv_avatar);
        TextView tvSellerName = (TextView) helper.getViewById(R.id.tv_user_name);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the last row gets the bottom gap; rows are recycled, so the else branch must reset
        // the margin to 0 or a row that used to be last would keep it.
        if(position == getItems().size() - 1){
            layoutParams.bottomMargin = itemMarginBottom;
        } else {
            layoutParams.bottomMargin = 0;
        }
        itemView.setLayoutParams(layoutParams);

        // Status 0 shows the unread dot; any other value hides it.
        helper.setVisibility2(R.id.tv_unread_point, item.getStatus() == 0 ? View.VISIBLE : View.GONE);

        // Without seller info the name is cleared and the default avatar set, because a recycled
        // row would otherwise still show the previous seller.
        if (item.getSeller_info() != null) {
            ImageLoader.getInstance().loadCircleImage(glide, ivAvatar, item.getSeller_info().getAvatar());
            tvSellerName.setText(item.getSeller_info().getUsername());
        } else {
            tvSellerName.setText("");
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }

        // Uses cover_fang when it is non-empty, else falls back to image; TextUtils.isEmpty treats
        // null as empty.
        ImageLoader.getInstance().loadImage320Placeholder(glide, ivCover,
                TextUtils.isEmpty(item.getCover_fang()) ? item.getImage() : item.getCover_fang());

        // Listeners are set on every bind so they capture the current item, not the one a recycled
        // row showed before.
        tvSellerName.setOnClickListener(v -> onSellerNameClick(item, v));
        ivAvatar.setOnClickListener(v -> onAvatarClick(item, v));
    }

    @SensorsDataInstrumented
    private void onSellerNameClick(LogisticsNoticeModel.ResultBean bean, View v) {
        if (bean.getSeller_info() != null) {
            IntentLauncher.openSellerPersonal(context, bean.getSeller_info().getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(LogisticsNoticeModel.ResultBean bean, View v) {
        if (bean.getSeller_info() != null) {
            IntentLauncher.openSellerPersonal(context, bean.getSeller_info().getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
