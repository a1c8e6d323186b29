package com.ixrilia.hs.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.LotteryCodesDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;

import rx.functions.Action0;

/**
 * Login checks for the comment screens.
 */
public class LoginUtil {

    public static boolean isLogin() {
        return IntentLauncher.isLogin();
    }

    public static void toLogin(Context context) {
        IntentLauncher.openLogin(context);
    }

    public static void startLogin(Context context) {
        toLogin(context);
    }

    /** True when logged in; otherwise opens the login screen and returns false. */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        toLogin(context);
        return false;
    }

    /** Fetches the logged-in user's profile again (nothing when logged out). */
    public static void refreshUserInfo(Context context, final boolean showLoading) {
        if (!isLogin()) {
            return;
        }
        ShopApi.getInstance().getUserInfo(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<UserInfoVo>(showLoading) {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(UserInfoVo result) {
                // Keeps the stored seller and phone flags in step with the server.
                if (result != null) {
                    PreferenceHelper.setIsSeller(result.getIs_seller());
                    PreferenceHelper.setPhoneVerified(result.getIs_verified_phone());
                }
            }
        });
    }

    /** Shows the lottery codes the user holds (keyWord: comma-separated codes, may be null). */
    public static void showLotteryResult(FragmentActivity activity, String keyWord) {
        if (activity == null) {
            return;
        }
        LotteryCodesDialog.newInstance(activity.getString(R.string.lottery), keyWord)
                .show(activity.getSupportFragmentManager(), "lottery");
    }

    /** Opens the logged-in user's own page (the login screen when logged out). */
    public static void openUserCenter(Context context) {
        if (checkLogin(context)) {
            IntentLauncher.openUserPersonal(context, PreferenceHelper.getUserId());
        }
    }

    /** Opens the store of the seller with this id; for the user's own store (mine) a login comes first. */
    public static void openStore(Context context, long userId, boolean mine) {
        if (!mine || checkLogin(context)) {
            IntentLauncher.openSellerPersonal(context, userId);
        }
    }
}
