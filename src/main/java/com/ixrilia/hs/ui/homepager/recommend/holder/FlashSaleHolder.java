/*
 * Binds one flash-sale product card: the cover, the seller avatar and name, the title, the special
 * offer price and the struck-through regular price. While the sale is ongoing, a countdown view is
 * shown and started from the time left until the offer's end stamp. Otherwise a finished label
 * replaces the countdown. Tapping the cover opens product detail with the item id, end stamp and
 * type id. Tapping the seller area opens the seller's page only after the login check passes. The
 * price formatter, screen width and size helper are set up once per holder and reused on every
 * bind.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.HotSellerVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.RushBuyCountDownTimerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;

/**
 * 限时秒杀 Holder
 */

public class FlashSaleHolder extends BaseHolder<HotSellerVo> {

    private FontHelper priceFormatter;
    private int screenWidth;
    private CustomTextView mTvFinish;
    private ScreenUtils2 sizeHelper = new ScreenUtils2();

    public FlashSaleHolder(View itemView) {
        super(itemView);
        priceFormatter = new FontHelper(itemView.getContext());
        // Read once here and reused by every bind to size the cover.
        screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void bind(final Context context, final HotSellerVo model, int position, RecommendAdapter adapter) {
        ImageView imageView = getView(R.id.item_homepager_product_cover);
        ImageView avactor = getView(R.id.item_category_tag_avator);
        TextView tvName = getView(R.id.item_category_tag_name);
        TextView etSpecialPrice = getView(R.id.tv_price);

        RushBuyCountDownTimerView timerView = getView(R.id.timerview);
        mTvFinish = getView(R.id.tv_finish);
        // The cover is 32 dp narrower than the screen, and dipToPx converts that amount to pixels
        // for the current density.
        imageView.getLayoutParams().width = screenWidth - sizeHelper.dipToPx(context, 32f);
        TextView tvSpecailPrice = getView(R.id.tv_specail_price);
        TextView tvTitle = getView(R.id.item_homepager_product_title);
        priceFormatter.applyBoldTypeface(etSpecialPrice);
        priceFormatter.applyBoldTypeface(tvSpecailPrice);
        // Both prices use the CNY format resource. The special offer price is shown plain, while
        // the regular price set further down carries the strike-through flag.
        etSpecialPrice.setText(String.format(context.getString(R.string.CNY), model.getSpecial_offer_price()));
        tvSpecailPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (model.isOngoing()) {
            timerView.setVisibility(View.VISIBLE);
            mTvFinish.setVisibility(View.GONE);
            try {
                // The remaining time is the parsed end stamp minus the current time, in
                // milliseconds.
                Long mill = TimeUtils.parseToMillis(model.getSpecial_offer_end()) - System.currentTimeMillis();
                // When the end is already past, the countdown stays visible but is neither set nor
                // started.
                if (mill > 0) {
                    // The remainder is split into units in turn. For example, 90,061,000 ms gives
                    // 1 day, 1 hour, 1 minute and 1 second. The largest factor, 1000*60*60*24, is
                    // 86,400,000, which fits in an int.
                    long days = mill / (1000 * 60 * 60 * 24);
                    long hours = (mill - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (mill - days * (1000 * 60 * 60 * 24)
                            - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (mill - days * (1000 * 60 * 60 * 24)
                            - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                    timerView.setTime((int) days, (int) hours, (int) minutes, (int) seconds);
                    timerView.start();
                }

            } catch (ParseException e) {
                // A stamp that fails to parse is only logged, and the countdown stays visible
                // without a new time.
                e.printStackTrace();
            }
        } else {
            timerView.setVisibility(View.GONE);
            mTvFinish.setVisibility(View.VISIBLE);
        }


        ImageLoader2.getInstance().loadRoundedImage(context, imageView, model.getCover());
        ImageLoader2.getInstance().loadAvatar(context, avactor, model.getSeller_avatar());
        tvName.setText(model.getSeller_name());
        tvSpecailPrice.setText(String.format(context.getString(R.string.CNY), model.getPrice()));
        tvTitle.setText(model.getTitle());

        // The listeners are set on every bind, so a recycled holder's taps use the model bound
        // last.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, NewProductDetailActivity.class);
                intent.putExtra("item_id", model.getId());
                intent.putExtra("stamp", model.getSpecial_offer_end());
                intent.putExtra("id", model.getType_id());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getView(R.id.item_category_tag_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The result of requireLogin decides whether the seller page opens. The click is
                // tracked either way.
                if (IntentLauncher.requireLogin(context))
                    IntentLauncher.openSellerPersonal(context, model.getSeller_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
