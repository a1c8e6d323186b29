/*
 * Binds a single coupon row in the recommend feed and lets the user claim it. bind resets the
 * row's layout params and shows the coupon's price, texts, validity range, background and claim
 * label. It also sets the claim button to call receiveCoupon. receiveCoupon sends a logged-out
 * user to login; otherwise it asks the shop API for the coupon, shows a toast on success and
 * switches the label to the claimed text when the server answers 422. The click is reported to
 * analytics on both paths.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.common.ui.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action0;

public class CouponHolder extends BaseHolder<CouponInInfoVo> {


    public CouponHolder(View itemView) {
        super(itemView);
    }

    @SensorsDataInstrumented
    private void receiveCoupon(final Context context, final CouponInInfoVo couponInInfoVo, final CouponNewItemView view, View mView) {
        // A logged-out user is sent to login and no request is made; the click is still tracked
        // before the early return.
        if (!IntentLauncher.isLoggedIn()) {
            IntentLauncher.openLogin(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(mView);

            return;
        }
        // The Action0 passed here does nothing.
        ShopApi.getInstance().getCoupon(couponInInfoVo.getCoupon_id(), new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int requestType, int resultCode, String errorMsg) {

                // Status 422 is taken to mean the coupon was already claimed, so the label changes
                // to the claimed text; other errors leave the label as it was.
                if (resultCode == 422) {
                    view.setGetCouponFont(context.getString(R.string.already_get_coupon));
                }
            }

            @Override
            public void onSuccess(String data) {
                ToastUtil.show(R.string.get_success);
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(mView);
    }


    @Override
    public void bind(Context context, CouponInInfoVo data, int position, RecommendAdapter adapter) {

        CouponNewItemView couponNewItemView = (CouponNewItemView) getView(R.id.coupon_item_view);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getItemView().getLayoutParams();
        // Fresh params with zero margins replace whatever the recycled item view had, so the row
        // fills the width and wraps its height.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, 0, 0);

        getItemView().setLayoutParams(marginLayoutParams);

        View couponReceiveButton = getView(R.id.iv_immediately_to_receive);

        String timeRange;
        // The issue period wins when both of its ends are non-zero. Otherwise the apply period is
        // used, and if neither period is complete the range is empty. For example, an issue start
        // of 0 with both apply times set falls through to the apply period.
        if (data.getIssue_time_start() != 0 && data.getIssue_time_end() != 0) {
            timeRange = AppUtils.formatTimeRange(context, data.getIssue_time_start(), data.getIssue_time_end());
        } else if (data.getApply_time_start() != 0 && data.getApply_time_end() != 0) {
            timeRange = AppUtils.formatTimeRange(context, data.getApply_time_start(), data.getApply_time_end());
        } else {
            timeRange = "";
        }

        couponNewItemView.setItemValue(data.getCoupon_price(), data.getDesc(), data.getTitle(), timeRange, data.getCoupon_note());
        couponNewItemView.setLeftRightSawtoothColor(R.color.color_f0f0f0);
        couponNewItemView.loadBackground(Glide.with(context), data.getCoupon_img());
        // When the per-user quota is used up the label reads as already claimed, for example with
        // qty_pre 1 and qty_receive_count 1. With qty_pre 2 and qty_receive_count 1 the label
        // still offers the coupon.
        if (data.getQty_pre() <= data.getQty_receive_count()) {
            couponNewItemView.setGetCouponFont(context.getResources().getString(R.string.already_get_coupon));
        } else {
            couponNewItemView.setGetCouponFont(context.getResources().getString(R.string.get_coupon_now));
        }

        // A new listener is set on each bind, so it captures this bind's coupon and coupon view.
        couponReceiveButton.setOnClickListener(v -> {
            receiveCoupon(context, data, couponNewItemView, v);
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
