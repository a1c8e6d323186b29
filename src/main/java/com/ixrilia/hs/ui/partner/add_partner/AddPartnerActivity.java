/*
 * Hosts a web page about the partner program under a join button. Tapping the button checks login,
 * then fetches the user's partner status and routes on it: a non-partner goes to phone
 * verification or an apply request, an existing partner to the detail screen, and a banned partner
 * to the lock page. A successful application opens the detail screen with its share dialog
 * enabled.
 */
package com.ixrilia.hs.ui.partner.add_partner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.ui.web.HsWebViewFragment;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

public class AddPartnerActivity extends BaseActivity implements HsWebViewFragment.TitleListener {
    private TextView addPartnerButton;

    @Override
    public void initView() {
        setTitleBarBackgroundArgb(245, 255, 255, 255);
        addPartnerButton = (TextView) findViewById(R.id.bt_add_partner);
        addPartnerButton.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment reports the page title back through onTitleReceived, which becomes this
        // activity's title.
        transaction.replace(R.id.container, HsWebViewFragment.newInstance("http://img8.appcdn.example/static/partner_join.html", false));
        transaction.commit();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.bt_add_partner) {
            joinPartner();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_partner;
    }

    @Override
    public void onTitleReceived(String title) {
        setTitle(title);
    }

    @Override
    public void setStatusBarStyle(int statusMode, int statusColor, int statusFlags, int statusAlpha) {
        // Forces status mode 1 and flags 0 while keeping the caller's color and alpha.
        super.setStatusBarStyle(1, statusColor, 0, statusAlpha);
    }

    public void checkIsPartner() {
        // A verified phone number is required before applying
        if (PreferenceHelper.getPhoneVerified() == 0) {
            VerificationPhoneActivity.startForWeChat(this, true,false,false);
        } else {
            ShopApi.getInstance().applyPartner(new Action0() {
                @Override
                public void call() {
                    showDefaultLoadingDialog();
                }
            }, new HttpSubscriber<String>() {
                @Override
                public void onApiError(int errorCode, int subCode, String errorMessage) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(String s) {
                    dismissLoadingDialog();
                    // Stops when the button field was never bound, so no navigation happens.
                    if (addPartnerButton == null)
                        return;
                    // Only the presence of the key matters, not its value, so {"is_partner":0}
                    // still navigates while a response without the key leaves the user here.
                    if (JSON.parseObject(s).containsKey("is_partner")) {
                        Intent intent = new Intent(AddPartnerActivity.this, HsPartnerDetailActivity.class);
                        // Makes HsPartnerDetailActivity open its share dialog on arrival.
                        intent.putExtra("show_toast_tip", true);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    public void joinPartner() {
        AnalyticsUtil.onEvent(getString(R.string.page_hs_partner_register),
                getString(R.string.join_now));
        // Stops when requireLogin returns false, so the status request is sent only for a
        // logged-in user.
        if (!IntentLauncher.requireLogin(this))
            return;
        ShopApi.getInstance().getUserPartnerStatus(new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<UserInfoVo>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(UserInfoVo userInfo) {
                dismissLoadingDialog();
                // Acts only when partner_status is 1; a null result, any other status, or an
                // is_partner value other than 0, 1 or -1 just closes the loading dialog.
                if (userInfo != null && userInfo.getPartner_status() == 1) {
                    if (userInfo.getIs_partner() == 0) {
                        checkIsPartner();
                    } else if (userInfo.getIs_partner() == 1) {
                        startActivityByClass(HsPartnerDetailActivity.class, true);
                    } else if (userInfo.getIs_partner() == -1) {
                        showLockPage(userInfo.getPartner_ban_reason());
                    }
                }
            }
        });
    }

    /**
     * An empty or null reason is left off, so the lock page keeps its reason text in its layout
     * state.
     */
    public void showLockPage(String reason) {
        Intent intent = new Intent(AddPartnerActivity.this, LockPartnerActivity.class);
        if (!TextUtils.isEmpty(reason))
            intent.putExtra("data", reason);
        startActivity(intent);
    }



}
