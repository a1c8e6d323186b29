/*
 * AppCompatDialog that shows a pushed coupon reward and, when tapped, opens the coupon screen that
 * matches the coupon's type. onCreate sets the layout, stretches the window to screen width and
 * calls initViews, which finds the views and fills them through bindCouponData. Types 6 and 7
 * choose both the button image and the destination activity. The CompleteListener is called on
 * dismissal and then cleared.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.push.PushCouponModel;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardCouponDialog2 extends AppCompatDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and then binding and the coupon button do nothing.
     */
    private PushCouponModel coupon;
    private ImageView lookCoupon;
    private CouponNewItemView firstCoupon;
    private View itemView;
    private View moreCoupon;

    private RewardCouponDialog.CompleteListener dismissListener;

    public RewardCouponDialog2(Context context) {
        super(context, R.style.dialog_background_style);
    }

    public void openCoupon() {
        // When requireLogin returns false, the method stops here and the dialog stays open.
        if (!IntentLauncher.requireLogin(getContext())) {
            return;
        }
        if (coupon == null) {
            return;
        }
        // Type 6 opens the user's own coupons and type 7 the claim screen; any other type leaves
        // the tap without effect and the dialog open.
        if (coupon.getType() == 6) {
            Intent intent = new Intent(getContext(), MyCouponActivity.class);
            getContext().startActivity(intent);
            dismiss();
        } else if (coupon.getType() == 7) {
            Intent intent = new Intent(getContext(), GetCouponActivity.class);
            getContext().startActivity(intent);
            dismiss();
        }
    }

    public void bindCouponData() {
        if (coupon == null) {
            return;
        }
        if (coupon.getType() == 6) {
            lookCoupon.setImageResource(R.drawable.ic_white_look_coupon);
        } else if (coupon.getType() == 7) {
            lookCoupon.setImageResource(R.drawable.ic_white_coupon_get);

        }
        // The colour and background are applied to every coupon before the count decides what is
        // visible.
        firstCoupon.setLeftRightSawtoothColor(R.color.color_EC4B44);
        firstCoupon.loadBackground(Glide.with(getContext()), coupon.getCoupon_img());
        // Exactly one coupon shows only the first card. Any other count, 0 included, also shows
        // the more-coupons indicator; for example, a count of 3 shows the first coupon's values
        // plus the indicator.
        if (coupon.getCount() == 1) {
            firstCoupon.setVisibility(View.VISIBLE);
            firstCoupon.setItemValue(String.valueOf(coupon.getCoupon_price()), coupon.getDesc(),
                    coupon.getTitle(), coupon.getApply_time(), "");
        } else {
            firstCoupon.setVisibility(View.VISIBLE);
            moreCoupon.setVisibility(View.VISIBLE);
            firstCoupon.setItemValue(String.valueOf(coupon.getCoupon_price()), coupon.getDesc(),
                    coupon.getTitle(), coupon.getApply_time(), "");

        }
    }

    public void initViews() {
        // Must run after setContentView, because findViewById searches the content view; onCreate
        // calls them in that order.
        ViewBackgroundUtils backgroundUtils = new ViewBackgroundUtils();
        itemView = findViewById(R.id.item_view);
        backgroundUtils.setRoundedBackgroundRes(getContext(), itemView,
                R.color.color_EC4B44, 8);
        lookCoupon = (ImageView) findViewById(R.id.iv_look_coupon);
        firstCoupon = (CouponNewItemView) findViewById(R.id.first_coupon);
        moreCoupon = findViewById(R.id.iv_more_coupon);
        lookCoupon.setOnClickListener(this);
        bindCouponData();
    }

    public RewardCouponDialog2(Context context, PushCouponModel coupon) {
        super(context, R.style.dialog_background_style);
        this.coupon = coupon;
    }

    public void setOnCompleteListener(RewardCouponDialog.CompleteListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_look_coupon) {
            openCoupon();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_coupon);
        final Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The width in raw pixels equals the display width, so the dialog spans the screen
        // whatever the style's default width.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        initViews();


    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener after calling it means complete runs at most once, even if the
        // dialog is dismissed again.
        if (dismissListener != null) {
            dismissListener.complete();
            dismissListener = null;
        }
    }
}
