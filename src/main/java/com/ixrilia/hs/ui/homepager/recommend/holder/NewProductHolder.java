/*
 * Binds one new-product row. It stretches the root view to the screen width, shows an optional
 * rank badge and an optional section title, loads a rounded thumbnail, and fills in the title and
 * price. Which badge and whether the title appear depend on the model's position and flags.
 * Tapping anywhere on the row opens the product detail screen for the model's id. A typeface
 * helper is built once per holder and applies a bold face to the price on each bind.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.IndexTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 新品 Holder
 */

public class NewProductHolder extends BaseHolder<IndexNewProductModel> {

    private FontHelper priceFormatter;

    public NewProductHolder(View itemView) {
        super(itemView);
        priceFormatter = new FontHelper(itemView.getContext());
    }

    @Override
    public void bind(final Context context, final IndexNewProductModel model, int position, RecommendAdapter adapter) {
        View rootView = getView(R.id.root_view);
        // The width is written back through setLayoutParams, which requests a layout pass so the
        // new width takes effect.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = DensityUtil.getScreenWidth();
        rootView.setLayoutParams(params);
        IndexTitle titleView = getView(R.id.index_title);
        ImageView pic = getView(R.id.item_category_tag_pic);
        ImageView ımgHot = getView(R.id.iv_top_number);
        TextView title = getView(R.id.item_category_tag_title);
        TextView price = getView(R.id.item_category_tag_price);

        // Badges go only to positions 0, 1 and 2, and only when the hot label flag is set. For
        // example, position 1 with the flag shows the second icon, while position 3, or any
        // position without the flag, hides the badge.
        if (model.getPosition() == 0 && model.isShowHotLabel()) {
            ımgHot.setVisibility(View.VISIBLE);
            ımgHot.setImageResource(R.drawable.icon_first);
        } else if (model.getPosition() == 1 && model.isShowHotLabel()) {
            ımgHot.setVisibility(View.VISIBLE);
            ımgHot.setImageResource(R.drawable.icon_second);
        } else if (model.getPosition() == 2 && model.isShowHotLabel()) {
            ımgHot.setVisibility(View.VISIBLE);
            ımgHot.setImageResource(R.drawable.icon_third);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a badge
            // lay out alike.
            ımgHot.setVisibility(View.INVISIBLE);
        }

        if (model.isShowTitle()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTitleText(R.string.hot_en, R.string.hot_product);
        } else {
            // GONE frees the title's space in rows that do not show it.
            titleView.setVisibility(View.GONE);
        }
        priceFormatter.applyBoldTypeface(price);
        ImageLoader2.getInstance().loadThumbnailRounded(context, pic, model.getCover());
        title.setText(model.getTitle());
        // One price is shown as a single amount, and two prices as a range. A null list, an empty
        // list or more than two prices leaves the price text empty.
        price.setText("");
        if (model.getPrice() != null && model.getPrice().size() > 0) {
            if (model.getPrice().size() == 1) {
                // A single price is turned into a string before formatting. For example, [199] is
                // shown through the CNY format with "199".
                price.setText(String.format(context.getString(R.string.CNY), String.valueOf(model.getPrice().get(0))));
            } else if (model.getPrice().size() == 2) {
                // The first and second entries fill the range format's two slots in list order.
                price.setText(String.format(context.getString(R.string.price_are_format), model.getPrice().get(0), model.getPrice().get(1)));
            }

        }

        // The listener is replaced on every bind, so a tap opens the product of the model bound
        // last.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openProductDetail(context, model.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
