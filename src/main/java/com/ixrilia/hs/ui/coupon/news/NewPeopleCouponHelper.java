/*
 * For a logged-in user only, asks the server for the new-user coupon result and shows a dialog for
 * it when one applies. The request shows no loading and ignores errors. On success the activity is
 * checked first, and then showCouponDialog picks the dialog from the result's status.
 */
package com.ixrilia.hs.ui.coupon.news;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixrilia.hs.dialog.NewPeopleCouponDialog;
import com.ixrilia.hs.dialog.RewardCouponDialog2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.IntentLauncher;

import rx.functions.Action0;

public class NewPeopleCouponHelper {


    public void checkNewPeopleCoupon(FragmentActivity fragmentActivity) {
        if (!IntentLauncher.isLoggedIn()) {
            return;
        }
        ShopApi.getInstance()
                .getNewPeopleCoupon(new Action0() {
                    @Override
                    public void call() {
                    }
                }, new HttpSubscriber<NewPeopleCouponModel>() {
                    @Override
                    public void onApiError(int code, int error, String msg) {
                    }

                    @Override
                    public void onSuccess(NewPeopleCouponModel result) {
                        // The response arrives after the request has been sent, so by then the
                        // activity may be gone or finishing; in either case no dialog is shown.
                        if (null == fragmentActivity) {
                            return;
                        }
                        if (fragmentActivity.isFinishing()) {
                            return;
                        }
                        showCouponDialog(result, fragmentActivity);
                    }
                });
    }

    public void showCouponDialog(NewPeopleCouponModel result, Activity activity) {
        if (null == result) {
            return;
        }
        // Status 1 shows the new-user dialog with the message, total price and image. Statuses 2
        // and 3 share the reward dialog built from params. Any other value shows nothing.
        switch (result.getStatus()) {
            case 1:
                new NewPeopleCouponDialog(activity, result.getMessage(), result.getTotal_price(), result.getCoupon_img()).show();
                break;
            case 2:
            case 3:
                new RewardCouponDialog2(activity, result.getParams()).show();
                break;
            default:
                break;
        }
    }


}
