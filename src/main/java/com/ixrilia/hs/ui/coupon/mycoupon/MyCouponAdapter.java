/*
 * Binds CouponInInfoVo rows in one of three modes. Mode 1 labels the button for immediate use and
 * opens the coupon's target on a tap. Modes 2 and 3 pass their number to setCouponState and set no
 * listener. Every row gets its price, description, title, date range and note, plus a background
 * loaded through the caller's Glide RequestManager, and setItemMargin spaces the rows 30 dp apart.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyCouponAdapter extends BaseListAdapter<CouponInInfoVo> {


    /**
     * Row gap in pixels: 30 dp at the display density, truncated to int, so 90 at density 3.0.
     */
    private int margin;
    private int mode;
    /**
     * Glide loader supplied by the caller and used for every row's background.
     */
    private RequestManager imageLoader;
    /**
     * mode picks the row style for the whole adapter. Values other than 1, 2 or 3 get no label, no
     * state and no listener.
     */
    public MyCouponAdapter(Context context, List data, int layoutId,int mode,RequestManager imageLoader) {
        super(context, data, layoutId);
        this.mode=mode;
        this.imageLoader=imageLoader;
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, context.getResources().getDisplayMetrics());
    }

    @Override
    public void bindView(ViewHelper helper, final CouponInInfoVo couponInInfoVo, int position) {
        CouponNewItemView couponNewItemView = (CouponNewItemView) helper.getViewById(R.id.coupon_item_view);
        View get_coupons = (couponNewItemView).findViewById(R.id.iv_immediately_to_receive);
        couponNewItemView.setItemValue(couponInInfoVo.getCoupon_price(),
                couponInInfoVo.getDesc(),
                couponInInfoVo.getTitle(),
                AppUtils.formatDateRange(context, couponInInfoVo.getApply_time_start(), couponInInfoVo.getApply_time_end()),
                couponInInfoVo.getCoupon_note());
        couponNewItemView.setLeftRightSawtoothColor(R.color.color_f0f0f0);
        couponNewItemView.loadBackground(imageLoader, couponInInfoVo.getCoupon_img());
        setItemMargin(couponNewItemView, position);
        // The label and the state are mutually exclusive. Only mode 1 gets the label, and only
        // modes 2 and 3 set a state.
        if(mode==1) {
            couponNewItemView.setGetCouponFont(context.getString(R.string.immediate_use));
        }else if(mode==2) {
            couponNewItemView.setCouponState(2);
        }else if(mode==3){
            couponNewItemView.setCouponState(3);
        }
        if(mode==1) {
            get_coupons.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    onUseClick(couponInInfoVo, v);
                }
            });
        }
    }

    @SensorsDataInstrumented
    private void onUseClick(CouponInInfoVo couponInInfoVo, View v) {
        // Each tap is reported twice around the navigation: first as a button event through
        // AnalyticsUtil, then as a view click through the Sensors helper.
        AnalyticsUtil.trackButtonClick(context.getString(R.string.page_user_coupon),context.getString(R.string.button_immediate_use));
        IntentLauncher.openCouponByType(context, couponInInfoVo.getCoupon_id(),
                couponInInfoVo.getApply_to(),couponInInfoVo.getApply_object_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * add margin between all items
     * @param couponNewItemView
     * @param position
     */
    public void setItemMargin(CouponNewItemView couponNewItemView, int position) {
        // The cast requires the item view's parent to give it FrameLayout params; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) couponNewItemView.getLayoutParams();
        // The gap goes above every row, and also below the last one. Other rows reset bottomMargin
        // because a recycled view may carry the last row's margin. With one item, position 0 is
        // the last row and gets both margins.
        if (position != getCount() - 1) {
            params.topMargin = margin;
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = params.topMargin = margin;
        }
        couponNewItemView.setLayoutParams(params);
    }
}
