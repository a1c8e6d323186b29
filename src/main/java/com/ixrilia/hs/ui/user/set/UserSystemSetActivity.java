/*
 * Runs the user's settings screen: a profile header, a version label, and entries for checking
 * updates, clearing the cache, addresses, support, feedback, web pages and logout. initView binds
 * the views and fills in the version label once, while onResume rereads name, signature and avatar
 * from PreferenceHelper each time the activity resumes. Every bound click lands in onViewClicked,
 * which dispatches on the view id. Logout is a chain of callbacks: the WEIXIN authorisation is
 * removed, then the chat client logs out, and only then are login data cleared, events posted and
 * the activity finished.
 */
package com.ixrilia.hs.ui.user.set;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.ContactDialog;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.mine.UserInfoChangedEvent;
import com.ixrilia.hs.ui.mine.detail.MyPersonalInfoActivity;
import com.ixrilia.hs.ui.user.complaint.ComplaintPageSelectTypeActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.CacheUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystemSetActivity extends BaseActivity {

    @Bind(R.id.tv_user_name)
    TextView mUserNameTv;
    @Bind(R.id.iv_avatar)
    ImageView mAvatarIv;
    @Bind(R.id.cache_size)
    TextView cacheSize;
    @Bind(R.id.check_version)
    RelativeLayout checkVersion;
    @Bind(R.id.clear_cache)
    RelativeLayout clearCache;
    @Bind(R.id.logout)
    CustomTextView logout;
    @Bind(R.id.now_version)
    TextView nowVersion;
    @Bind(R.id.tv_aptitude)
    View mLookAptitudeTv;
    @Bind(R.id.tv_user_signature)
    TextView mUserSignatureTv;
    @Bind(R.id.contact_server_layout)
    View contactServerView;
    @Bind(R.id.tv_address)
    View addressView;
    @Bind(R.id.header_layout)
    View headerView;
    @Bind(R.id.tv_user_agreement)
    View mUserAgreementTv;// 用户协议
    @Bind(R.id.tv_private_agreement)
    View mPrivateAgreementTv;
    @Bind(R.id.tv_suggest)
    View suggest;

    @Override
    public void initView() {
        // Binding must come before initData, which writes to nowVersion and would otherwise hit a
        // null field.
        ButterKnife.bind(this);
        setTitle(getString(R.string.user_system_set));
        initData();
    }

    private void initData() {
        // When isNewVersion(false) reports true, the label uses the new_version format with a
        // coloured tail; otherwise it shows the plain version name prefixed with v, such as
        // v2.3.1.
        if (PreferenceHelper.isNewVersion(false)) {
            String str = String.format(getString(R.string.new_version), DensityUtil.getAppVersionName(AppApplication.getInstance()));
            String currentVersion = DensityUtil.getAppVersionName(AppApplication.getInstance());
            // The span starts one past the length of the version name and runs to the end of str.
            // For a version name of length 5, the colour covers index 6 onward, and setSpan
            // rejects the call if the formatted string is shorter than that.
            SpannableString spannableString = new SpannableString(str);
            // highlight the text after the current version number
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_network_bar_bg_ee4b62)), currentVersion.length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nowVersion.setText(spannableString);
        } else {
            nowVersion.setText("v" + DensityUtil.getAppVersionName(AppApplication.getInstance()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats both null and empty as missing, so either case shows the
        // user_motto_empty text.
        if (!TextUtils.isEmpty(PreferenceHelper.getMotto())) {
            mUserSignatureTv.setText(PreferenceHelper.getMotto());
        } else {
            mUserSignatureTv.setText(R.string.user_motto_empty);
        }
        mUserNameTv.setText(PreferenceHelper.getUserName());
        // Glide.with(this) ties the avatar request to this activity's lifecycle.
        ImageLoader.getInstance().loadImage(Glide.with(this), mAvatarIv, PreferenceHelper.getAvatar());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activit_user_systemtset;
    }


    /**
     * These are the same ten ids the view binder wires, and each has its own case below; the
     * default branch covers only ids outside this list.
     */
    @OnClick({R.id.check_version, R.id.clear_cache, R.id.logout, R.id.tv_address, R.id.tv_aptitude,
            R.id.contact_server_layout, R.id.header_layout,R.id.tv_user_agreement,R.id.tv_private_agreement, R.id.tv_suggest})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.check_version:
                new ContactDialog().checkVersion(this);
                break;
            case R.id.clear_cache:
                CacheUtil.clearCache(this);
                showCacheCleared();
                break;
            case R.id.logout:
                // The lambda calls logoutAll on this local reference, so nothing happens until the
                // user confirms the dialog.
                UserSystemSetActivity activity = this;
                showConfirmDialog(0, R.string.dialog_logout, 0, 0, () -> {
                    activity.logoutAll();
                });
                break;
            case R.id.tv_address:
                startActivityByClass(AddressManagerActivity.class, false);
                break;
            case R.id.tv_aptitude:
                openWebPage("http://img8.store.example/static/license.html", null);
                break;
            case R.id.contact_server_layout:
                AppUtils.openCustomerService(this, PreferenceHelper.getServiceVersion());
                break;
            case R.id.header_layout:
                Intent personalInfoIntent = new Intent(this, MyPersonalInfoActivity.class);
                startActivityForResult(personalInfoIntent, 1);
                break;

            case R.id.tv_user_agreement:
                openWebPage("https://api.store.example/registerrules", getString(R.string.user_agreement));
                break;
            case R.id.tv_private_agreement:
                openWebPage("http://img8.store.example/private.html", null);
                break;
            case R.id.tv_suggest:
                // Records the click with the page and button name strings, then opens the
                // complaint screen with the int extra type set to 3.
                AnalyticsUtil.trackClick(getString(R.string.page_user_system_set), getString(R.string.button_complaint));
                intent = new Intent(this, ComplaintPageSelectTypeActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void logoutAll() {
        removeWeixinOauthThenLogout();
    }

    /**
     * The url is always sent, and the title extra is added only when non-empty, so callers pass
     * null to leave it out, as the licence and privacy pages do.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        startActivity(intent);
    }

    private void showCacheCleared() {
        ToastUtil.show(R.string.clean_cache_success);
    }

    /**
     * Both onComplete and onError go on to logoutChatClient, and so does the catch block when
     * getting or calling the share API throws, so a failed revoke still leads to logout. onStart
     * and onCancel do nothing.
     */
    public void removeWeixinOauthThenLogout() {
        try {
            UMShareAPI umShareAPI = UMShareAPI.get(this);
            umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    logoutChatClient();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    logoutChatClient();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logoutChatClient();
        }
    }

    public void logoutChatClient() {
        // Success and error both end in logout(). Each is posted through runOnUiThread, so
        // clearing login data, posting events and finish run on the main thread whatever thread
        // the chat SDK calls back on.
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> logoutAfterSuccess());
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> logoutAfterError());
            }

            @Override
            public void onProgress(int i, String s) {

            }

            private void logoutAfterError() {
                UserSystemSetActivity.this.logout();
            }

            private void logoutAfterSuccess() {
                UserSystemSetActivity.this.logout();
            }
        });
    }

    /**
     * Login info is cleared before the events are posted, so anything reading PreferenceHelper
     * afterwards sees the logged-out state. The same empty, false event is posted twice, with last
     * argument 1 and then 2, before the screen closes.
     */
    public void logout() {
        PreferenceHelper.clearLoginInfo();
        EventBus.getDefault().post(new UserInfoChangedEvent("", false, 1));
        EventBus.getDefault().post(new UserInfoChangedEvent("", false, 2));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the share SDK can finish its own
        // activity-based flows; request code 1 from the personal info screen gets no other
        // handling here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the fully qualified class name as the screen identifier, here
     * com.ixrilia.hs.ui.user.set.UserSystemSetActivity.
     */
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    /**
     * Builds the page properties from the page_user_system_set string, the same page name the
     * suggestion click is tracked under.
     */
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtil.getPageProperties(getString(R.string.page_user_system_set));
    }
}
