/*
 * Binds each coupon into a CouponNewItemView and handles its action button. With type 0, the
 * button claims the coupon through ShopApi and its label shows whether it is already claimed. Any
 * other type shows a sold-product label, and when type is 1 a tap navigates according to the
 * coupon's issue_by value. Rows get top margins, and the last row also a bottom margin, through
 * applyMargins.
 */
package com.ixrilia.hs.ui.coupon.store;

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
import com.ixrilia.hs.ui.product.coupon.ReturnCouponProductActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action0;

public class StoreCouponAdapter extends BaseListAdapter<CouponInInfoVo> {

    /**
     * bindView checks this for 0 when choosing labels, and the click handler checks it for 1 when
     * choosing navigation.
     */
    private int type;
    private int itemMargin;
    private RequestManager glide;


    public StoreCouponAdapter(Context context, List<CouponInInfoVo> models, int layoutId, int type, RequestManager glide) {
        super(context, models, layoutId);
        // 30dp converted to pixels for the current screen; at a density of 2.0 this is 60.
        itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        this.type = type;
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper helper, final CouponInInfoVo item, int position) {
        CouponNewItemView itemView = (CouponNewItemView) helper.getViewById(R.id.coupon_item_view);
        itemView.setCheckBoxVisibility(View.VISIBLE);
        // Multiplying by the long 1000L keeps the product in long arithmetic, since 1,700,000,000
        // × 1000 would overflow int.
        String startDate = TimeUtils.formatDotDateLocale(item.getIssue_time_start() * 1000L);
        String endDate = TimeUtils.formatDotDateLocale(item.getIssue_time_end() * 1000L);
        String timeRange = String.format(context.getString(R.string.divide_time), startDate, endDate);
        itemView.setGetCouponVisibility(View.VISIBLE);
        itemView.setCheckBoxVisibility(View.GONE);  /** 隐藏复选框*/
        itemView.setLeftRightSawtoothColor(R.color.color_efefef); /*设置锯齿的背景颜色*/
        itemView.loadBackground(glide, item.getCoupon_img());

        applyMargins(itemView, position);
        if (type == 0) {
            itemView.setItemValue(String.valueOf(item.getCoupon_price()), item.getDesc(), item.getTitle(), timeRange, item.getCoupon_note());
            // The claimed label is shown when the user has claimed the coupon or qty_pre is not
            // above qty_receive_count. For example, qty_pre 100 with a receive count of 100 gives
            // the claimed label.
            if (item.getIsReceive() == 1 || item.getQty_pre() <= item.getQty_receive_count()) {
                itemView.setGetCouponFont(context.getString(R.string.already_get_coupon));
            } else {
                itemView.setGetCouponFont(context.getString(R.string.get_coupon_now));
            }
        } else {
            //设置文字并显示
            itemView.setItemValue(String.valueOf(item.getCoupon_price()), item.getDesc(), item.getTitle(), timeRange, "");
            itemView.setGetCouponFont(context.getString(R.string.sold_product));
        }

        // The listener is set on every bind and captures this row's item, so a reused view acts on
        // the coupon it now shows.
        itemView.getImmediatelyToReceiveView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (type == 1) {
                    // issue_by 5 opens ReturnCouponProductActivity with the coupon id as
                    // "item_id", and 6 opens CouponCategoryActivity. 7 opens the seller page for
                    // the first apply_object_id if that list is non-null and non-empty. Any other
                    // value does nothing.
                    if (item.getIssue_by() == 5) {
                        Intent intent = new Intent(context, ReturnCouponProductActivity.class);
                        intent.putExtra("item_id", item.getCoupon_id());
                        context.startActivity(intent);
                    } else if (item.getIssue_by() == 6) {
                        context.startActivity(new Intent(context, CouponCategoryActivity.class));
                    } else if (item.getIssue_by() == 7) {
                        if (item.getApply_object_id() != null && item.getApply_object_id().size() > 0) {
                            IntentLauncher.openSellerPersonal(context, item.getApply_object_id().get(0));
                        }
                    }
                } else {
                    ShopApi.getInstance().receiveCoupon(item.getCoupon_id(), new Action0() {
                        @Override
                        public void call() {

                        }
                    }, new HttpSubscriber<String>() {
                        @Override
                        public void onApiError(int status, int code, String msg) {
                            // Error code 422 marks the item claimed locally and redraws the list
                            // so the label switches; other errors are ignored.
                            if (code == 422) {
                                item.setIsReceive(1);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Success only shows a toast and leaves isReceive unchanged.
                            ToastUtil.show(R.string.get_success);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Every row gets the top margin, and only the last row also gets a bottom one. With three
     * rows, positions 0 and 1 get the top margin only, and position 2 gets both. With a single
     * row, position 0 takes the first branch and gets no bottom margin. The cast requires the item
     * view's layout params to be FrameLayout.LayoutParams.
     */
    public void applyMargins(CouponNewItemView itemView, int position) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = 0;
        } else if (position == getCount() - 1) {
            layoutParams.topMargin = layoutParams.bottomMargin = itemMargin;
        } else {
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
