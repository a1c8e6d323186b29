/*
 * Full-screen guide with two buttons that fades in and out: one offers a free lottery and the
 * other dismisses the guide. The lottery button logs an analytics event and checks login. It then
 * runs a ShopApi subscription behind a loading dialog, and on success opens the lottery web page
 * and closes this screen. The back key is swallowed, so the buttons are the only way out.
 */
package com.ixrilia.hs.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;

import rx.functions.Action0;

public class LotteryGuideActivity extends BaseActivity implements View.OnClickListener {


    private TextView lotteryButton;
    private TextView laterButton;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Set before super.onCreate so the entrance uses the fade animation.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(bundle);

    }

    public void requestFreeLottery() {

        ShopApi.getInstance()
                .subscribe(new Action0() {
                               @Override
                               public void call() {
                                   // The loading dialog appears as the request starts; both result
                                   // callbacks dismiss it.
                                   showDefaultLoadingDialog();
                               }
                           }, new HttpSubscriber<String>() {
                               @Override
                               public void onApiError(int code, int subCode, String msg) {
                                   dismissLoadingDialog();
                               }

                               @Override
                               public void onSuccess(String data) {
                                   // If the activity is already finishing, nothing happens here,
                                   // including dismissing the dialog.
                                   if (!isFinishing()) {
                                       dismissLoadingDialog();
                                       IntentLauncher.openLotteryWeb(LotteryGuideActivity.this, null);
                                       finish();
                                       // Called after finish so the exit also fades.
                                       overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                                   }
                               }
                           }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setStatusBarStyle(int style, int color, int alpha, int colorId) {
        // Ignores the requested style and alpha, always passing style 1 and alpha 0x99 with the
        // caller's color.
        super.setStatusBarStyle(1, color, 0x99, colorId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lottery_guide;
    }

    @Override
    public void initView() {

        lotteryButton = (TextView) findViewById(R.id.tv_free_lottery);
        laterButton = (TextView) findViewById(R.id.tv_later_finish);
        lotteryButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    /**
     * Empty body without super, so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_free_lottery:

                AnalyticsUtil.trackEvent(getString(R.string.page_index), getString(R.string.lottery));
                // The request is sent only when requireLogin returns true; otherwise the click
                // ends after the analytics event.
                if (!IntentLauncher.requireLogin(this)) {
                    return;
                }
                requestFreeLottery();

                break;
            case R.id.tv_later_finish:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }

    }
}
