/*
 * Binds each self-published product row: cover, title, price with a ¥ sign, date, a status line
 * and an action button. Post status 1 gets stock text and an edit-stock button that opens
 * EditProductStockActivity with the item. Any other status gets a review status text and a button
 * that contacts customer service.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.seller.edit_product.EditProductStockActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelfPublishedProductAdapter extends BaseListAdapter<SelfPublishedVo.UserItemsBean> {

    public SelfPublishedProductAdapter(Context context, List<SelfPublishedVo.UserItemsBean> products, int itemLayoutId) {
        super(context, products, itemLayoutId);
    }

    @Override
    public void convert(ViewHelper helper, final SelfPublishedVo.UserItemsBean item, int position) {
        helper.loadUrlIfNotEmpty(context, R.id.item_product_pic, item.getCover());
        helper.setText2(R.id.item_product_title, item.getPost_title());
        helper.setText2(R.id.item_product_price, "\u00a5" + item.getPrice());
        helper.setText2(R.id.item_product_date, item.getPost_date());

        // Rows are recycled, so every branch below sets the text and color it needs instead of
        // relying on the previous row.
        final TextView tvState = (TextView) helper.getViewById(R.id.item_product_state);
        final TextView tvEditSku = (TextView) helper.getViewById(R.id.isedit_sku);

        if (item.getPost_status() == 1) {//编辑商品sku
            helper.setText2(R.id.isedit_sku, context.getString(R.string.edit_sku));
            // For more than one SKU the flags are checked in order, and a later match overwrites
            // an earlier one. Empty stock therefore wins over sufficient stock, which wins over
            // short stock; for example, short_of_stock true with empty_stock 1 shows the
            // empty-stock text.
            if (item.getSku_num() > 1) {
                // Cleared first so that a recycled row shows nothing when none of the flags match.
                tvState.setText("");
                if (item.isShort_of_stock()) {
                    tvState.setTextColor(context.getResources().getColor(R.color.color_EA3B2A));
                    tvState.setText(context.getString(R.string.short_stock));
                }
                if (item.getSufficient_stock() == 1) {
                    tvState.setTextColor(context.getResources().getColor(R.color.color_999999));
                    tvState.setText(context.getString(R.string.sufficient_stock));
                }
                if (item.getEmpty_stock() == 1) {
                    tvState.setTextColor(context.getResources().getColor(R.color.color_EA3B2A));
                    tvState.setText(context.getString(R.string.empty_stock));
                }

            } else {
                tvState.setTextColor(context.getResources().getColor(R.color.color_EA3B2A));
                // A single SKU is judged by remain: 0 shows empty stock, 1 to 10 shows the
                // only_remain text with the count (for example 7), and anything else, above 10 or
                // below 0, shows the now_remain text.
                if (item.getRemain() == 0) {
                    tvState.setText(context.getString(R.string.empty_stock));

                } else if (item.getRemain() <= 10 && item.getRemain() > 0) {
                    tvState.setText(String.format(context.getString(R.string.only_remain), String.valueOf(item.getRemain())));

                } else {
                    tvState.setText(String.format(context.getString(R.string.now_remain), String.valueOf(item.getRemain())));

                }
            }

        } else if (item.getPost_status() == -1) {
            // Status -1 and every other status except 1 both get the customer service button; they
            // differ only in the status text.
            tvState.setTextColor(context.getResources().getColor(R.color.color_EA3B2A));
            helper.setText2(R.id.isedit_sku, context.getString(R.string.talk_kf));
            tvState.setText(context.getString(R.string.post_not_access));

        } else {
            tvState.setTextColor(context.getResources().getColor(R.color.color_EA3B2A));
            helper.setText2(R.id.isedit_sku, context.getString(R.string.talk_kf));
            tvState.setText(context.getString(R.string.post_unaccess));

        }


        tvEditSku.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The status is read from the bound item at click time, so the button follows the
                // same rule as the text set above.
                if (item.getPost_status() == 1) {
                    Intent intent = new Intent(context, EditProductStockActivity.class);
                    intent.putExtra("product_item", item);
                    context.startActivity(intent);

                } else {
                    // Without a stored service version, the click does nothing beyond tracking.
                    String service_version = PreferenceHelper.getServiceVersion();
                    if (!TextUtils.isEmpty(service_version))
                        AppUtils.contactCustomerService(context, service_version);
                    //客服联系

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
