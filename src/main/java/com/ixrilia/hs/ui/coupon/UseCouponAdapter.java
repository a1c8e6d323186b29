/*
 * Binds coupon rows for CouponListFragment in one of two modes. Mode 1 disables each coupon with
 * its reason, and a tap on its mask opens the coupon's target only when getUserNoCouponStatus() is
 * 1. Any other mode labels the button for immediate use, and a tap posts a TextCountPair with the
 * coupon id and price on EventBus. checkId holds the chosen coupon's id: isPositionChecked and
 * isChecked read it, selectCoupon toggles it and posts an OrderCommitEvent, and release clears it.
 */
package com.ixrilia.hs.ui.coupon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.order.buyer.commit.OrderCommitEvent;
import com.ixrilia.hs.ui.order.buyer.commit.TextCountPair;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UseCouponAdapter extends BaseListAdapter<CouponListModel.UseCouponBean> {

    /**
     * Gap between rows in pixels, converted once from 30 dp at the display density. At density 2.0
     * it is 60, and the int cast drops any fraction.
     */
    private int margin;
    private int mode;
    /**
     * Id of the chosen coupon, or null when nothing is chosen. It is compared with each item's
     * getId().
     */
    private String checkId;

    public UseCouponAdapter(Context context, List<CouponListModel.UseCouponBean> data, int layoutId, int mode,String checkId) {
        super(context, data, layoutId);
        this.mode = mode;
        this.checkId = checkId;
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, context.getResources().getDisplayMetrics());
    }

    @Override
    public void bindView(ViewHelper helper, final CouponListModel.UseCouponBean couponBean, int position) {
        CouponNewItemView couponNewItemView = (CouponNewItemView) helper.getViewById(R.id.coupon_item_view);
        View get_coupons = (couponNewItemView).findViewById(R.id.iv_immediately_to_receive);
        // Each value is multiplied by 1000L before formatting, so 1500 becomes 1500000. The long
        // literal makes the product a long, so large values cannot overflow int.
        String beginTime = TimeUtils.formatDotDateLocale(couponBean.getApply_time_start()*1000L);
        String endTime = TimeUtils.formatDotDateLocale(couponBean.getApply_time_end()*1000L);
        // The two formatted dates are joined through the divide_time format string.
        String time = String.format(context.getString(R.string.divide_time), beginTime, endTime);
        couponNewItemView.setItemValue(String.valueOf(couponBean.getCoupon_price()),
                couponBean.getDesc(),
                couponBean.getTitle(),
                time,
                couponBean.getCoupon_note());
        couponNewItemView.setLeftRightSawtoothColor(R.color.color_efefef);
        couponNewItemView.loadBackground(Glide.with(context), couponBean.getCoupon_img());
        setItemMargin(couponNewItemView, position);
        // In mode 1 the tap target is the coupon's shape mask, not the receive button used in the
        // other mode.
        if (mode == 1) {
            couponNewItemView.setCouponEnabled(false,couponBean.getReason());
            couponNewItemView.getShapeMaskView().setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    onUseClick(couponBean, v);
                }
            });
        } else {
            couponNewItemView.setGetCouponFont(resources.getString(R.string.immediate_use));
            get_coupons.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Only the event is posted. checkId is not changed here, so any selection is
                    // left to subscribers of TextCountPair.
                    EventBus.getDefault().post(new TextCountPair(couponBean.getId(), couponBean.getCoupon_price()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @SensorsDataInstrumented
    private void onUseClick(CouponListModel.UseCouponBean couponBean, View v) {
        // The analytics call runs on every tap. Navigation happens only when the status is 1.
        if (couponBean.getUserNoCouponStatus() == 1) {
            IntentLauncher.openCouponByType(context, couponBean.getCoupon_id(),
                    couponBean.getApply_to(), couponBean.getApply_object_id());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns false whenever checkId is null. The position must be in range for getItem.
     */
    public boolean isPositionChecked(int position) {
        return checkId != null && checkId.equals(getItem(position).getId());
    }

    /**
     * Scans every row and returns true as soon as one row's id equals checkId. An empty adapter
     * gives false.
     */
    public boolean isChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (isPositionChecked(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap on the checked coupon clears the choice; otherwise the coupon becomes the choice.
     */
    public void selectCoupon(int position, String couponId, int price) {
        // Example: with checkId "A", tapping row "A" clears the choice and posts an empty id with
        // price 0. Tapping row "B" with couponId "B" makes "B" the choice and posts its price. The
        // check reads the row's own id, while the new choice comes from the couponId argument.
        if (isPositionChecked(position)) {
            checkId = null;
            EventBus.getDefault().post(new OrderCommitEvent("", 0));
        } else {
            checkId = couponId;
            EventBus.getDefault().post(new OrderCommitEvent(couponId, price));
        }
        // Redraws every row so that the checked state follows the new checkId.
        notifyDataSetChanged();
    }

    /**
     * Clears the choice without posting an event or redrawing.
     */
    public void release() {
        checkId = null;
    }

    /**
     * add margin between all items
     *
     * @param couponNewItemView
     * @param position
     */
    public void setItemMargin(CouponNewItemView couponNewItemView, int position) {
        // The cast requires the item view's parent to give it FrameLayout params; any other params
        // type throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) couponNewItemView.getLayoutParams();
        // Every row gets the gap above it, and only the last row also gets it below. Other rows
        // reset bottomMargin to 0 because a recycled view may still carry the last row's margin.
        // With 3 rows, positions 0 and 1 get 30 dp on top, and position 2 gets 30 dp on top and
        // bottom.
        if (position != getCount() - 1) {
            params.topMargin = margin;
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = params.topMargin = margin;
        }
        couponNewItemView.setLayoutParams(params);
    }
}
