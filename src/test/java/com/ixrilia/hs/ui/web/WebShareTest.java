/*
 * Both tests sign in user 7 and open WebActivity with show_share, so the share icon is visible
 * from the start. They tap through the icon and the SharePanelDialog to the friend target, idling
 * the main looper after each tap so the panel's transaction and the share run. The result is read
 * from the UMShareAPI share list as the count the tap added. The second test leaves the weixin
 * package uninstalled and expects no share, only a toast.
 */
package com.ixrilia.hs.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user with WeChat installed taps the page's share icon and picks WeChat in the share
 * panel: one WeChat share of the page link, carrying the referral code, goes to the share SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    @Test
    public void choosingWeixinSharesThePageLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(7);
        PreferenceHelper.setAuthorization("token-7");
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registering the package in Robolectric's package manager makes the app find it
        // installed.
        shadowOf(app.getPackageManager()).installPackage(weixin);

        Intent intent = new Intent(app, WebActivity.class);
        intent.putExtra("url", "https://h5.example/invite.html");
        intent.putExtra("show_share", true);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Counting existing shares first lets the checks below look only at the share this tap
        // adds.
        int before = UMShareAPI.get(activity).getShares().size();

        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePanelDialog panel = (SharePanelDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // weixin_friend_layout is the chat target, checked below as SHARE_MEDIA.WEIXIN.
        panel.getView().findViewById(R.id.weixin_friend_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShareAction> shares = UMShareAPI.get(activity).getShares();
        assertEquals(before + 1, shares.size());
        ShareAction share = shares.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        UMWeb web = (UMWeb) share.getMedia();
        // A referCode parameter is appended to the page link. Only the prefix is checked, not the
        // code's value.
        assertTrue(web.toUrl().startsWith("https://h5.example/invite.html?referCode="));
        // The title is the share_new_people_description string resource.
        assertEquals(activity.getString(R.string.share_new_people_description), web.getTitle());
        // The panel is gone once a target has been chosen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** Without WeChat on the phone, choosing WeChat only asks the user to install it. */
    @Test
    public void withoutWeixinOnlyAsksToInstallIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(7);
        PreferenceHelper.setAuthorization("token-7");
        // No package is installed in this test.
        Intent intent = new Intent(app, WebActivity.class);
        intent.putExtra("url", "https://h5.example/invite.html");
        intent.putExtra("show_share", true);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        int before = UMShareAPI.get(activity).getShares().size();

        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePanelDialog panel = (SharePanelDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        panel.getView().findViewById(R.id.weixin_friend_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The count is unchanged, so no share was handed to the share SDK.
        assertEquals(before, UMShareAPI.get(activity).getShares().size());
        // The toast's view is read as a TextView to compare its text with please_install_weixin.
        assertEquals(activity.getString(R.string.please_install_weixin),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
