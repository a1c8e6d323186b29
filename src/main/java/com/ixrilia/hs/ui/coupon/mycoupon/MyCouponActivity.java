/*
 * Hosts the coupon list screen. initView reports page type 6 through ShopApi, wires the history
 * and get-coupon links to this activity's onClick, and puts MyCouponFragment.newInstance(1) into
 * the container. onClick routes back, history, rules and get-coupon taps, then reports each tap to
 * the analytics helper. finish opens MainTabActivity when the intent's isAd extra is non-empty.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.InstructionDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.history.MyCouponHistoryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action0;

public class MyCouponActivity extends BaseActivity {

    /**
     * The isAd extra from the launching intent. A non-empty value makes finish start
     * MainTabActivity after this screen closes.
     */
    private String adFlag;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_coupon_list;
    }
    private TextView historyView;
    private TextView getCouponView;
    @Override
    public void initView() {
        setTitle(R.string.my_coupon);
        // Label for the right title text. The tv_right case in onClick opens the
        // InstructionDialog.
        setRightText(R.string.user_rules);
        historyView = (TextView)findViewById(R.id.tv_coupon_history);
        getCouponView = (TextView) findViewById(R.id.tv_get_coupon);
        requestCoupons();
        adFlag = getIntent().getStringExtra("isAd");
        historyView.setOnClickListener(this);
        getCouponView.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so any fragment already in the container is swapped out rather than
        // stacked.
        transaction.replace(R.id.container, MyCouponFragment.newInstance(1));
        transaction.commit();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Ids not listed here reach only the analytics call below.
        switch (v.getId()){
            case R.id.iv_back:
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_coupon_history:
                startActivityByClass(MyCouponHistoryActivity.class, false);
                break;
            case R.id.tv_right:
                new InstructionDialog().show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_get_coupon:
                startActivityByClass(GetCouponActivity.class, false);
                break;
        }
        // Runs for every id, including back taps that have already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void requestCoupons() {

        // Reports page type 6 with empty callbacks, so neither success nor error changes the
        // screen.
        ShopApi.getInstance().postPageType(6, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>(false) {

            @Override
            public void onApiError(int i, int i1, String s) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    @Override
    public void finish() {
        // super.finish runs first, and MainTabActivity starts only for a non-empty isAd. Unlike
        // GetCouponActivity, no event is posted here.
        super.finish();
        if(!TextUtils.isEmpty(adFlag)){
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }
}
