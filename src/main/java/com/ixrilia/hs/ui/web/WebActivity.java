/*
 * Hosts an HsWebViewFragment for the URL in the intent and takes its title and share button from
 * what the fragment reports back. Intent extras decide whether the page title is used, whether
 * sharing is offered and whether the fragment's web client intercepts. When no user is logged in
 * and the URL is neither of the two rules pages, a phone number is prefetched for quick login. Its
 * outcome is passed on when finish opens the guide or login page. For ad launches (a non-empty
 * isAd), finish chooses the next screen from the guide switch, login state and profile and label
 * status.
 */
package com.ixrilia.hs.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.GuidePageActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebActivity extends BaseActivity implements HsWebViewFragment.TitleListener, HsWebViewFragment.ShareListener {
    /**
     * Replaced by the shared model's URL when a share dialog opens with a model.
     */
    private String url;
    private boolean showTitle;
    /**
     * Only checked for emptiness, in finish.
     */
    private String isAd;
    private boolean showShare;
    private String customTitle;


    private String shareTitle;
    private String shareSubtitle;
    private ShareHelper shareHelper;
    private WebShareModel shareModel;
    /**
     * Written later by the prefetch callbacks; false until a number is obtained.
     */
    private boolean showPhoneNumber;
    private boolean isSeller;

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        isAd = getIntent().getStringExtra("isAd");
        showTitle = getIntent().getBooleanExtra("is_show_title", false);
        boolean showButton = getIntent().getBooleanExtra("show_button", false);
        showShare = getIntent().getBooleanExtra("show_share", false);
        customTitle = getIntent().getStringExtra("title");
        // Defaults to true when the extra is absent.
        boolean intercept = getIntent().getBooleanExtra("intercept", true);
        isSeller = getIntent().getBooleanExtra("is_seller", false);
        if (showShare) {
            setShareIconResource(R.drawable.ic_share_black);
        }
        HsWebViewFragment fragment = HsWebViewFragment.newInstance(url, showButton);
        fragment.setWebClientEnabled(intercept);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        // commitAllowingStateLoss lets the fragment be added even after the activity state was
        // saved.
        transaction.commitAllowingStateLoss();

        // The two rules pages skip the prefetch.
        if (!IntentLauncher.isLoggedIn() && !"http://assets.example/registerrules.html".equals(url)
                && !"http://assets.example/private.html".equals(url)) {
            prefetchPhoneNumber();
        }
    }

    /**
     * Records whether a phone number could be prefetched for quick login.
     */
    private void prefetchPhoneNumber() {
        // The callbacks keep only success or failure; the token and number are not stored.
        AppApplication.getInstance().getQuickLogin(this).prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                showPhoneNumber = false;
            }

            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                showPhoneNumber = true;
            }
        });
    }

    /**
     * The share text comes from the page's model if one was received. Without a model, default
     * strings are used only when show_share was set, and otherwise no dialog opens. The model's
     * icon is loaded through its 320-size URL; with no icon the launcher icon is used. The share
     * text is the title followed directly by the URL.
     */
    public void showShareDialog(WebShareModel shareModel) {
        if (shareModel != null) {
            shareTitle = shareModel.getTitle();
            shareSubtitle = shareModel.getSubtitle();
            url = shareModel.getUrl();
        } else if (showShare) {
            shareTitle = getString(R.string.share_new_people_description);
            shareSubtitle = getString(R.string.share_description);
        } else {
            return;
        }
        String shareIcon = shareModel != null ? shareModel.getShareIcon() : null;
        if (TextUtils.isEmpty(shareIcon)) {
            shareHelper = new ShareHelper(this, shareTitle, shareSubtitle, R.mipmap.ic_launcher, url, shareTitle + url);
        } else {
            shareHelper = new ShareHelper(this, shareTitle, shareSubtitle,
                    ImageLoader.getInstance().toImage320Url(shareIcon),
                    url, shareTitle + url, null);
        }

        SharePanelDialog sharePanel = SharePanelDialog.newInstanceWithName(PreferenceHelper.getUserName());
        sharePanel.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int type) {
                // Option 1 shares to WeChat and 2 to Moments, each tracked first; other values do
                // nothing.
                if (type == 1) {
                    AnalyticsUtil.trackShare(getTitleText(), null, getString(R.string.wechat_type),
                            shareTitle, url);
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (type == 2) {
                    AnalyticsUtil.trackShare(getTitleText(), null, getString(R.string.wechat_friends_circle_type),
                            shareTitle, url);
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        sharePanel.show(getSupportFragmentManager(), "");
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void onTitleReceived(String title) {
        // When is_show_title is false, a non-empty custom title takes the place of the page title.
        if (!showTitle) {
            setTitle(TextUtils.isEmpty(customTitle) ? title : customTitle);
        }
    }

    @Override
    public void onShareModelReceived(WebShareModel shareModel) {
        // A received model turns the share icon on even when show_share was not set.
        setShareIconResource(R.drawable.ic_share_black);
        this.shareModel = shareModel;
        if (TextUtils.isEmpty(customTitle)) {
            setTitle(shareModel.getTitle());
        }
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if (view.getId() == R.id.iv_share) {
            // shareModel may still be null here, in which case showShareDialog falls back to the
            // defaults or returns.
            showShareDialog(shareModel);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Routing runs only for ad launches and happens after this activity has finished.
        if (!TextUtils.isEmpty(isAd)) {
            Intent intent = new Intent(this, GuidePageActivity.class);
            // With the guide switch on, the guide page opens. Otherwise a logged-in user goes to
            // profile setup when sex is 0, then to label selection when the tag status is 0, and
            // else to the main tabs. A logged-out user goes to login with the main-tab flag set.
            if (PreferenceHelper.isGuideSwitch()) {
                intent.putExtra("show_phone_number", showPhoneNumber);
                startActivity(intent);
            } else if (IntentLauncher.isLoggedIn()) {
                if (PreferenceHelper.getUserSex() == 0) {
                    intent.setClass(WebActivity.this, PersonalInfoGuideSettingActivity.class);
                    startActivity(intent);
                } else if (PreferenceHelper.getTagLabelStatus() == 0) {
                    Bundle args = new Bundle();
                    args.putInt("from_page", LabelCheckedListActivity.FROM_SKIP);
                    IntentLauncher.openLabelSelector(this, null, args);
                } else {
                    intent.setClass(WebActivity.this, MainTabActivity.class);
                    startActivity(intent);
                }

            } else {
                PreferenceHelper.setOpenMainTab(true);
                intent.putExtra("show_phone_number", showPhoneNumber);
                intent.setClass(WebActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released and cleared so the share helper does not outlive the activity.
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }
}
