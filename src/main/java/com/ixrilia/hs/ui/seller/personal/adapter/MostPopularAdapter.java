/*
 * Binds popular-goods cards in a recycler list: price, cover image, title and subtitle, plus a
 * click that opens the goods detail. The constructor derives a width limit from the screen once.
 * convert measures the title against that limit to decide how many lines go to the title and how
 * many to the subtitle.
 */
package com.ixrilia.hs.ui.seller.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MostPopularAdapter extends BaseRecyclerAdapter<MostPopularModel> {

    private RequestManager imageLoader;
    /**
     * One dp converted to pixels, subtracted from half the screen width.
     */
    private int dividerWidth;
    private int titleMaxWidth;

    public MostPopularAdapter(Context context, int layoutId, List<MostPopularModel> datas, RequestManager imageLoader) {
        super(context, layoutId, datas);
        this.imageLoader = imageLoader;
        dividerWidth = DensityUtil.dp2px(1.0F);
        // Example: on a 1080 px wide screen where dividerWidth comes out as 3 px, titleMaxWidth is
        // 540 - 3 = 537 px. It is computed once here, so a later change in screen width is not
        // picked up.
        titleMaxWidth = context.getResources().getDisplayMetrics().widthPixels / 2 - dividerWidth;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final MostPopularModel mostPopularModel, int position) {
        TextView title = viewHolder.getView(R.id.tv_product_title);
        TextView subTitle = viewHolder.getView(R.id.tv_sub_title);
        TextView price = viewHolder.getView(R.id.tv_price);
        ImageView imageView = viewHolder.getView(R.id.iv_cover);
        price.setText(mostPopularModel.getPrice());
        // Prefers cover_fang and falls back to cover when it is null or empty, with a placeholder
        // colour drawable shown while loading.
        ImageLoader.getInstance().loadImage690WithDrawable(imageLoader, imageView, TextUtils.isEmpty(mostPopularModel.getCover_fang()) ? mostPopularModel.getCover() : mostPopularModel.getCover_fang(), new ColorDrawable(AppUtils.getPlaceholderColor()));
        Paint paint = title.getPaint();
        // The width is measured with the title view's own paint, so it reflects that view's text
        // size and typeface.
        int titleWidth = (int) paint.measureText(mostPopularModel.getTitle());
        // Stays 0 when the subtitle is null or empty.
        int subTitleWidth = 0;
        if (!TextUtils.isEmpty(mostPopularModel.getPost_subtitle())) {
            Paint subTitlePaint = subTitle.getPaint();
            subTitleWidth = (int) subTitlePaint.measureText(mostPopularModel.getPost_subtitle());
        }
        // A title wider than half the screen takes two lines and leaves one for the subtitle
        if (titleWidth > titleMaxWidth) {
            title.setLines(2);
            subTitle.setLines(1);
        } else if (titleWidth < titleMaxWidth) {
            if (subTitleWidth > titleMaxWidth) {
                title.setLines(1);
                subTitle.setLines(2);
            } else {
                title.setLines(1);
                subTitle.setLines(2);
            }
        } else {
            title.setLines(1);
            subTitle.setLines(2);
        }
        // The texts are set after the line counts are fixed.
        subTitle.setText(mostPopularModel.getPost_subtitle());
        title.setText(mostPopularModel.getTitle());

        viewHolder.getConvertView().setOnClickListener(v -> onItemClick(mostPopularModel, v));
    }


    @SensorsDataInstrumented
    private void onItemClick(MostPopularModel mostPopularModel, View v) {
        // Opens the detail screen for this item's id, then records the click.
        IntentLauncher.openGoodsDetail(context, mostPopularModel.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
