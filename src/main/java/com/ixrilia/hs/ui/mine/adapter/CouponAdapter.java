/*
 * Binds coupon cards in a RecyclerView. Each row gets a date range, a shortened title, a
 * description, a note and a price whose text after the first character is enlarged and bold, over
 * a background image sized to a share of the screen width. One test decides both the button label
 * and the tap target: a coupon with issue_by 3 and receive_status 0 shows the claim-now label and
 * opens a web page, and any other coupon opens MyCouponActivity. onItemClick reports each tap to
 * the Sensors Data tracker after starting the screen.
 */
package com.ixrilia.hs.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponInInfoVo> {

    private TextView timeView;
    private TextView manJianView;
    private TextView priceView;
    private TextView couponTitleView;
    private TextView couponTypeView;
    private ImageView couponBgView;
    private CustomTextView receiveButton;
    private ImageView leftSawtooth;
    private ImageView rightSawtooth;
    private RequestManager requestManager;
    private ImageView ivCouponImage;
    private ImageView ivCouponBackground;
    /**
     * Pixel width computed once in the constructor from the display metrics at that moment, so it
     * does not follow later size changes.
     */
    private int couponWidth;


    public CouponAdapter(Context context, int layoutId, List<CouponInInfoVo> data, RequestManager requestManager) {
        super(context, layoutId, data);
        this.requestManager = requestManager;
        // coupon background takes 37% of the screen width
        couponWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.37);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final CouponInInfoVo couponInInfoVo, int position) {
        holder.setText(R.id.tv_time, AppUtils.formatDateRange(context, couponInInfoVo.getApply_time_start(), couponInInfoVo.getApply_time_end()));
        holder.setText(R.id.tv_coupon_type, truncateTitle(couponInInfoVo.getTitle()));
        holder.setText(R.id.tv_coupon_man_jian, couponInInfoVo.getDesc());
        holder.setText(R.id.tv_coupon_title, couponInInfoVo.getCoupon_note());
        // These view fields are overwritten on every bind, so they point only at the most recently
        // bound row and hold nothing meaningful outside convert.
        priceView = (TextView) holder.getView(R.id.tv_price);
        couponBgView = (ImageView) holder.getView(R.id.iv_coupon_bg_view);
        receiveButton = (CustomTextView) holder.getView(R.id.tv_immediately_to_receive);

        // The width is set on every bind, so each recycled row gets it. For a screen 1080 pixels
        // wide, 1080 × 0.37 = 399.6, which the cast truncates to 399.
        ViewGroup.LayoutParams layoutParams = couponBgView.getLayoutParams();
        layoutParams.width = couponWidth;
        couponBgView.setLayoutParams(layoutParams);

        leftSawtooth = (ImageView) holder.getView(R.id.iv_left_sawtooth);
        rightSawtooth = (ImageView) holder.getView(R.id.iv_right_sawtooth);
        Drawable leftDrawable = leftSawtooth.getBackground();
        if (null != leftDrawable) {
            // SRC_ATOP keeps the drawable's own shape and transparency and recolors only its
            // visible pixels with color_efefef.
            leftDrawable.setColorFilter(context.getResources().getColor(R.color.color_efefef), PorterDuff.Mode.SRC_ATOP);
        }
        Drawable rightDrawable = rightSawtooth.getBackground();
        if (null != rightDrawable) {
            rightDrawable.setColorFilter(context.getResources().getColor(R.color.color_efefef), PorterDuff.Mode.SRC_ATOP);
        }

        if (!TextUtils.isEmpty(couponInInfoVo.getCoupon_img())) {
            ImageLoader.getInstance().loadImage690Square(requestManager, couponBgView, couponInInfoVo.getCoupon_img(), R.drawable.ic_coupon_new_bg);
        } else {
            couponBgView.setImageResource(R.drawable.ic_coupon_new_bg);
        }
        // This test must match the one in onItemClick so that the label and the tap action agree.
        if (couponInInfoVo.getIssue_by() == 3 && couponInInfoVo.getReceive_status() == 0) {
            receiveButton.setText(R.string.get_coupon_now_space);
        } else {
            receiveButton.setText(R.string.get_coupon_user_space);
        }
        String couponPrice = context.getResources().getString(R.string.dollars_string_format, couponInInfoVo.getCoupon_price());
        SpannableString spannableString = new SpannableString(couponPrice);
        // Both spans start at index 1, so the first character of the formatted price keeps its
        // normal size. For a formatted string of length 4, indices 1 to 3 are drawn at 21dp and
        // bold.
        spannableString.setSpan(new AbsoluteSizeSpan(21, true), 1, couponPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, couponPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);

        // Setting the listener on every bind replaces the one left from the row's previous item,
        // so the lambda always sees this row's coupon.
        holder.getConvertView().setOnClickListener((View view) -> onItemClick(couponInInfoVo, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(CouponInInfoVo couponInInfoVo, View v) {
        Intent intent;
        if (couponInInfoVo.getIssue_by() == 3 && couponInInfoVo.getReceive_status() == 0) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", PreferenceHelper.getNewPeopleCoupon());
            intent.putExtra("show_share", true);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, MyCouponActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Titles of up to 10 characters pass through unchanged. Longer ones keep their first 9
     * characters and gain "...", so the 11-character "ABCDEFGHIJK" becomes "ABCDEFGHI...". Null or
     * empty gives "".
     */
    private String truncateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.length() > 10 ? new StringBuilder().append(title.substring(0, 9)).append("...").toString() : title;
    }
}
