/*
 * Binds a seller's coupon block. It shows the seller's avatar and name, which open the seller's
 * page, and below them one coupon view per coupon, built in code and stacked in a LinearLayout.
 * Each coupon view follows the same price, validity range, background and claim label rules as the
 * single coupon row. Its spacing depends on its place in the list. Each claim button gets its own
 * ReceiveClickListener holding the coupon id. That listener sends a logged-out user to login and
 * otherwise requests the coupon from the shop API.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.GetCouponVo;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.common.ui.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action0;

public class SellerCouponHolder extends BaseHolder<GetCouponVo.SellerBean> {

    /**
     * Pixel sizes for 10 dp and 30 dp, converted once per holder and used as the spacing between
     * coupons.
     */
    private int smallMargin;
    private int largeMargin;


    public SellerCouponHolder(View itemView) {
        super(itemView);

        smallMargin = ScreenUtils.dip2px(itemView.getContext(), 10);
        largeMargin = ScreenUtils.dip2px(itemView.getContext(), 30);
    }

    @Override
    public void bind(Context context, GetCouponVo.SellerBean data, int position, RecommendAdapter adapter) {
        ImageView imageView = (ImageView) getView(R.id.iv_seller_avatar);
        TextView nickName = (TextView) getView(R.id.tv_seller_nickname);
        View headerView = getView(R.id.seller_header_view);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getItemView().getLayoutParams();
        // Fresh match-parent and wrap-content params replace whatever the recycled item view
        // carried.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getItemView().setLayoutParams(marginLayoutParams);

        LinearLayout mLayoutCouponGet = (LinearLayout) getView(R.id.layout_get_coupon);
        // Cleared first so a rebound holder shows no coupons from earlier data, also when this
        // seller's coupon list is null or empty.
        mLayoutCouponGet.removeAllViews();
        if (data.getCoupon() != null && data.getCoupon().size() > 0) {
            int i = 0;
            int size = data.getCoupon().size();
            for (final CouponInInfoVo item : data.getCoupon()) {
                final CouponNewItemView view = new CouponNewItemView(context);
                String timeRange;
                // The issue period is used when both of its ends are non-zero, then the apply
                // period, and otherwise the range is empty.
                if (item.getIssue_time_start() != 0 && item.getIssue_time_end() != 0) {
                    timeRange = AppUtils.formatTimeRange(context, item.getIssue_time_start(), item.getIssue_time_end());
                } else if (item.getApply_time_start() != 0 && item.getApply_time_end() != 0) {
                    timeRange = AppUtils.formatTimeRange(context, item.getApply_time_start(), item.getApply_time_end());
                } else {
                    timeRange = "";
                }
                // The price is turned into a string, and the note field is left empty for seller
                // coupons.
                view.setItemValue(String.valueOf(item.getCoupon_price()), item.getDesc(), item.getTitle(), timeRange, "");
                view.setLeftRightSawtoothColor(R.color.color_f0f0f0);
                view.loadBackground(Glide.with(context), item.getCoupon_img());
                // The label shows the claimed text once qty_pre is no greater than
                // qty_receive_count, and the claim text otherwise.
                if (item.getQty_pre() <= item.getQty_receive_count()) {
                    view.setGetCouponFont(context.getResources().getString(R.string.already_get_coupon));
                } else {
                    view.setGetCouponFont(context.getResources().getString(R.string.get_coupon_now));
                }

                // Each coupon view gets its own listener instance carrying that coupon's id.
                view.getImmediatelyToReceiveView().setOnClickListener(new ReceiveClickListener(context, item.getCoupon_id()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // One coupon gets smallMargin above and below. With three coupons, index 0 gets a
                // small top and no bottom margin, index 1 a large top and no bottom, and index 2 a
                // large top and a small bottom. So the gaps between coupons are large and the
                // block's outer edges are small.
                if (size == 1) {
                    //如果是1个的话用小的上下间隔
                    params.topMargin = smallMargin;
                    params.bottomMargin = smallMargin;
                } else {
                    if (i == size - 1) {
                        //最后一个
                        params.topMargin = largeMargin;
                        params.bottomMargin = smallMargin;
                    } else {
                        if (i == 0) {
                            params.topMargin = smallMargin;
                            params.bottomMargin = 0;
                        } else {
                            params.topMargin = largeMargin;
                            params.bottomMargin = 0;
                        }
                    }
                }

                mLayoutCouponGet.addView(view, params);

                // i counts the views added so far, which is how the first and last coupons are
                // recognised.
                i++;
            }
        }

        // The seller's user is read without a null check, so each SellerBean bound here must carry
        // a user.
        ImageLoader.getInstance().loadCircleImage(Glide.with(context), imageView, data.getUser().getAvatar());

        nickName.setText(data.getUser().getUsername());
        headerView.setOnClickListener(v -> {
            IntentLauncher.openSellerPersonal(context, data.getUser().getId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * Inner class holding one coupon id and the context, so each claim button requests its own
     * coupon.
     */
    class ReceiveClickListener implements View.OnClickListener {

        private String couponId;
        private Context context;

        public ReceiveClickListener(Context context, String couponId) {
            this.couponId = couponId;
            this.context = context;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!IntentLauncher.isLoggedIn()) {

                IntentLauncher.openLogin(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The request is made only when the clicked view is an ImageView, because a 422 answer
            // swaps that image for the claimed icon; any other view is only tracked.
            if (v instanceof ImageView) {
                final ImageView haveToReceive = (ImageView) v;
                ShopApi.getInstance().getCoupon(couponId, new Action0() {
                    @Override
                    public void call() {
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int requestType, int resultCode, String errorMsg) {
                        // Status 422 is taken to mean the coupon was already claimed; other errors
                        // change nothing.
                        if (resultCode == 422) {
                            haveToReceive.setImageResource(R.drawable.ic_have_to_receive);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(R.string.get_success);
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
