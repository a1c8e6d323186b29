/*
 * Binds product result rows: title, subtitle, price and cover, with the ad and hot markers hidden.
 * The constructor fixes a width limit of half the screen minus a small gap. bindView measures the
 * title against that limit to decide how lines are shared between title and subtitle. Tapping a
 * row opens the product detail by id.
 */
package com.ixrilia.hs.ui.search.searchv4.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultVo.ResultBean> {

    private com.bumptech.glide.RequestManager glideManager;
    private int gapPx;
    private int itemMaxWidth;

    public SearchResultAdapter(Context context, int layoutId, List<SearchResultVo.ResultBean> listData, com.bumptech.glide.RequestManager glideManager) {
        super(context, layoutId, listData);
        this.glideManager = glideManager;
        gapPx = DensityUtil.dp2px(1.0F);
        // Example: on a 1080-pixel-wide screen with a 3-pixel gap, the limit is 1080 / 2 - 3 = 537
        // pixels.
        itemMaxWidth = context.getResources().getDisplayMetrics().widthPixels / 2 - gapPx;
    }

    @SensorsDataInstrumented
    private void openProduct(SearchResultVo.ResultBean itemData, View view) {
        IntentLauncher.openProductDetail(context, itemData.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void bindView(RecyclerViewHolder holder, final SearchResultVo.ResultBean itemData, int position) {
        final TextView name = (TextView) holder.getView(R.id.tv_product_title);
        final TextView scribe = (TextView) holder.getView(R.id.tv_sub_title);
        final TextView price = (TextView) holder.getView(R.id.tv_price);
        ImageView cover = (ImageView) holder.getView(R.id.iv_cover);

        ImageView ivAds = (ImageView) holder.getView(R.id.iv_ads);
        ImageView ivHotIcon = (ImageView) holder.getView(R.id.iv_hot_icon);
        TextView tvHotLabel = (TextView) holder.getView(R.id.tv_hot_label);
        // Ad, hot icon and hot label are hidden on every bind, so recycled rows never show them;
        // the subtitle view is made visible again for the same reason.
        ivAds.setVisibility(View.GONE);
        scribe.setVisibility(View.VISIBLE);

        // split the line count between title and subtitle by their measured widths
        int nameWidth = (int) name.getPaint().measureText(itemData.getTitle());
        int scribeWidth = 0;
        if (!TextUtils.isEmpty(itemData.getPost_subtitle())) {
            scribeWidth = (int) scribe.getPaint().measureText(itemData.getPost_subtitle());
        }

        // A title wider than the limit gets two lines and leaves one to the subtitle; any other
        // title gets one line and the subtitle two. With a limit of 537, a 600-pixel title gets 2
        // + 1 lines and a 400-pixel title gets 1 + 2. An empty subtitle counts as width 0.
        if (nameWidth > itemMaxWidth) {
            name.setLines(2);
            scribe.setLines(1);
        } else if (nameWidth < itemMaxWidth && scribeWidth > itemMaxWidth) {
            name.setLines(1);
            scribe.setLines(2);
        } else {
            name.setLines(1);
            scribe.setLines(2);
        }

        scribe.setText(itemData.getPost_subtitle());
        name.setText(itemData.getTitle());

        name.setText(itemData.getTitle());
        scribe.setText(itemData.getPost_subtitle());

        ivHotIcon.setVisibility(View.GONE);
        tvHotLabel.setVisibility(View.GONE);
        // Price shows the item's minimum price through the dollars format resource.
        price.setText(context.getString(R.string.dollars_space_format, itemData.getMin_price()));

        ImageLoader.getInstance().loadImage690Fallback(glideManager, cover, itemData.getCover_fang(), new ColorDrawable(AppUtils.getPlaceholderColor()));
        holder.getConvertView().setOnClickListener(view -> openProduct(itemData, view));
    }

}
