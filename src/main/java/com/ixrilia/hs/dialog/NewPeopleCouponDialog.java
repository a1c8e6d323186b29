/*
 * Shows a full-width dialog with one coupon, built from the values given to the constructor, and
 * lets a logged-in user claim it. onCreate sets the layout and window width and then calls
 * bindViews, which fills the coupon view and wires the close and claim buttons. claimCoupon
 * disables the claim button for the request, shows the server message and closes on success, and
 * enables the button again on error. Touching outside does not close the dialog, and on dismiss
 * the close button's handler is detached.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.CouponNewItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action0;

public class NewPeopleCouponDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {
    private String couponPrice;
    private int couponValue;
    private String couponExpiry;
    private ImageView ivClose;
    private ImageView ivLookCoupon;

    /**
     * Values are only stored here; bindViews hands them to the coupon view once the layout exists.
     */
    public NewPeopleCouponDialog(Context context, String couponPrice, int couponValue, String couponExpiry) {
        super(context, R.style.dialog_background_style);
        this.couponPrice = couponPrice;
        this.couponValue = couponValue;
        this.couponExpiry = couponExpiry;
    }

    /**
     * Must run after setContentView, since every lookup here searches the content view.
     */
    public void bindViews() {
        CouponNewItemView couponItem = findViewById(R.id.first_coupon);
        ivLookCoupon = findViewById(R.id.iv_look_coupon);
        ivClose = findViewById(R.id.iv_close);
        View itemView = findViewById(R.id.item_view);
        new ViewBackgroundUtils().setRoundedBackgroundRes(getContext(), itemView, R.color.color_EC4B44, 8);
        couponItem.setLeftRightSawtoothColor(R.color.color_EC4B44);
        couponItem.setCouponTitle(R.string.new_coupon);
        ivLookCoupon.setImageResource(R.drawable.ic_white_coupon_get);
        couponItem.loadBackground(Glide.with(getContext()), couponExpiry);
        // The int value is shown as its decimal string, for example 20 becomes "20".
        couponItem.setItemValue(String.valueOf(couponValue), "", couponPrice, "", "");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivLookCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a login nothing is requested; the click is tracked on both paths.
                if (!IntentLauncher.requireLogin(getContext())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                claimCoupon(ivLookCoupon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void claimCoupon(final View view) {
        // Disabled before the request so repeated taps cannot send duplicate claims; only the
        // error path enables it again, because success closes the dialog.
        view.setEnabled(false);
        ShopApi.getInstance().receiveCoupon(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String object) {
                ToastUtil.show(object);
                NewPeopleCouponDialog.this.dismiss();
            }

            @Override
            public void onApiError(int code, int code2, String msg) {
                view.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_people_coupon);
        // 设置宽度
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Uses the display's full pixel width, so the dialog spans the screen horizontally.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        // The dialog listens to its own dismiss to clean up.
        setOnDismissListener(this);
        bindViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the close button is detached; the claim button keeps its handler.
        if (ivClose != null) {
            ivClose.setOnClickListener(null);
        }
    }
}
