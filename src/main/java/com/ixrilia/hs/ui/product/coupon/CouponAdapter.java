/*
 * Renders coupon rows in a CouponNewItemView, showing the value, description, title, validity
 * range and background image, and wires up the row's action button. In normal mode the button
 * claims the coupon through ShopApi, and its label shows whether the coupon is already claimed or
 * used up. After setActiveMode the button instead opens a screen chosen by the coupon's issue_by
 * value and then tells an optional OnCouponUseListener. setCheckable switches rows between showing
 * a checkbox and showing the button. Both flags are read when rows are bound, so set them before
 * the list is shown or refresh the adapter afterwards.
 */
package com.ixrilia.hs.ui.product.coupon;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.CouponCategoryActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action0;

/**
 * 现金券
 */

public class CouponAdapter extends BaseListAdapter<CouponInInfoVo> {
    private RequestManager glide;
    private boolean checkable;
    private int itemMargin;
    private OnCouponUseListener listener;
    private boolean activeMode;

    public CouponAdapter(Context context, List list, int layoutId, RequestManager glide) {
        super(context, list, layoutId);
        this.glide = glide;
        // 30dp is converted to pixels once for the current display (90px at density 3.0) and is
        // used as the spacing between rows.
        itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
    }

    @Override
    public void convert(ViewHelper helper, CouponInInfoVo item, int position) {
        CouponNewItemView couponItemView = (CouponNewItemView) helper.getViewById(R.id.coupon_item_view);
        // The claim/use button inside the item view; its click listener is replaced on every bind,
        // so it always acts on the current item.
        View view = couponItemView.findViewById(R.id.iv_immediately_to_receive);
        if (checkable) {
            couponItemView.setCheckBoxVisibility(View.VISIBLE);
            couponItemView.setGetCouponVisibility(View.GONE);
        } else {
            couponItemView.setCheckBoxVisibility(View.GONE);
            couponItemView.setGetCouponVisibility(View.VISIBLE);
        }

        // The start and end times are in seconds and are multiplied by 1000 for the
        // millisecond-based formatter; the L suffix makes the multiplication use long arithmetic.
        couponItemView.setItemValue(item.getCoupon_price(), item.getDesc(),
                item.getTitle(), String.format(context.getString(R.string.divide_time),
                        TimeUtils.formatDotDateLocale(item.getIssue_time_start() * 1000L),
                        TimeUtils.formatDotDateLocale(item.getIssue_time_end() * 1000L)), "");
        couponItemView.loadBackground(glide, item.getCoupon_img());
        couponItemView.setLeftRightSawtoothColor(R.color.color_f0f0f0);
        updateItemMargin(couponItemView, position);

        if (activeMode) {
            couponItemView.setGetCouponFont(context.getString(R.string.active_product));
        } else {
            // A coupon shows as already claimed when the user holds it (isReceive 1) or when the
            // claim count has reached the preset quantity, for example qty_pre 100 with 100
            // claimed.
            if (item.getIsReceive() == 1 || item.getQty_pre() <= item.getQty_receive_count()) {
                couponItemView.setGetCouponFont(context.getString(R.string.already_get_coupon));
            } else {
                couponItemView.setGetCouponFont(context.getString(R.string.get_coupon_now));
            }
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(android.view.View v) {
                if (activeMode) {
                    // issue_by 5 opens the product list for this coupon, 6 opens the category page
                    // and 7 opens the personal page of the first apply object id. Any other value
                    // opens nothing but still notifies the listener.
                    if (item.getIssue_by() == 5) {
                        Intent intent = new Intent(context, ReturnCouponProductActivity.class);
                        intent.putExtra("item_id", item.getCoupon_id());
                        context.startActivity(intent);
                    } else if (item.getIssue_by() == 6) {
                        Intent intent = new Intent(context, CouponCategoryActivity.class);
                        context.startActivity(intent);
                    } else if (item.getIssue_by() == 7) {
                        // A null or empty apply object list skips navigation instead of reading
                        // index 0.
                        if (item.getApply_object_id() != null && item.getApply_object_id().size() > 0) {
                            IntentLauncher.openSellerPersonal(context, item.getApply_object_id().get(0));
                        }
                    }
                    if (listener != null) {
                        listener.onCouponUse();
                    }
                } else {
                    // A successful claim only shows a toast, and the label stays as it was. A 422
                    // response is taken as a repeat claim: it marks the item received and rebinds
                    // every row, so the label changes.
                    ShopApi.getInstance().receiveCoupon(item.getCoupon_id(), new Action0() {
                        @Override
                        public void call() {

                        }
                    }, new HttpSubscriber<String>() {
                        @Override
                        public void onApiError(int error_type, int code, String error_message) {
                            if (code == 422) {//重复领取
                                item.setIsReceive(1);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSuccess(String aBoolean) {
                            ToastUtil.show(R.string.get_success);
                        }
                    });
                }
                // Tracking runs after either branch, which for a claim is before the request has
                // finished.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnUseListener(OnCouponUseListener listener) {
        this.listener = listener;
    }

    public void updateItemMargin(CouponNewItemView couponItemView, int position) {
        // The cast assumes the item view sits directly inside a FrameLayout in the row layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) couponItemView.
                getLayoutParams();
        // Every row gets the top margin, and only the last row also gets a bottom margin. With 3
        // rows, positions 0 and 1 get a bottom margin of 0 and position 2 gets itemMargin.
        if (position != getCount() - 1) {
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = itemMargin;
        }
        couponItemView.setLayoutParams(layoutParams);
    }

    /**
     * A one-way switch: no method turns active mode off again.
     */
    public void setActiveMode() {
        activeMode = true;
    }

    /**
     * The callback fired after navigation when a row is clicked in active mode.
     */
    public interface OnCouponUseListener {
        void onCouponUse();
    }
}
