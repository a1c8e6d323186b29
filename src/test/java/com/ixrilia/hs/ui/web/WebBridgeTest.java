/*
 * Both tests open WebActivity on a page link, then call the WebView client's
 * shouldOverrideUrlLoading directly with a custom-scheme link, as the page would by navigating to
 * it. A true result means the WebView does not load the link and the activity acts on it instead.
 * The send-json link fills in share data that the share panel later uses, and the user-info link
 * starts a user's page. Shares are read back from the UMShareAPI share list, counted before and
 * after the tap.
 */
package com.ixrilia.hs.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.ui.seller.personal.news.UserPersonalActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page opened without a share icon sends its share data through the send-json:// bridge link:
 * the link is not loaded, the icon and the page's title appear, and sharing to Moments uses the
 * page's own title and link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void sendJsonLinkTurnsOnSharingWithThePageData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(8);
        PreferenceHelper.setAuthorization("token-8");
        // Registering the weixin package in Robolectric's package manager lets the share go
        // through. WebShareTest shows that without it only a toast appears.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);

        Intent intent = new Intent(app, WebActivity.class);
        // No show_share extra is given, so the share icon starts hidden.
        intent.putExtra("url", "https://h5.example/event.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Runs the main-looper work the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        View shareIcon = activity.findViewById(R.id.iv_share);
        assertFalse(shareIcon.getVisibility() == View.VISIBLE);

        WebView webView = activity.findViewById(R.id.web_view);
        String json = "{\"title\":\"Spring tasting\",\"subtitle\":\"Ten wines\",\"url\":\"https://h5.example/tasting.html\"}";
        // the page encodes its data as encodeURIComponent does (a space as %20)
        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "send-json://" + URLEncoder.encode(json, "UTF-8").replace("+", "%20"));
        assertTrue(handled);
        // The icon turns visible and the title changes as soon as the link is handled, with
        // nothing loaded.
        assertEquals(View.VISIBLE, shareIcon.getVisibility());
        assertEquals("Spring tasting", activity.getTitleText());

        // Counting existing shares first lets the checks below look only at the share this tap
        // adds.
        int before = UMShareAPI.get(activity).getShares().size();
        shareIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePanelDialog panel = (SharePanelDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // weixin_circle_layout is the Moments target, checked below as WEIXIN_CIRCLE.
        panel.getView().findViewById(R.id.weixin_circle_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShareAction> shares = UMShareAPI.get(activity).getShares();
        assertEquals(before + 1, shares.size());
        ShareAction share = shares.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        UMWeb web = (UMWeb) share.getMedia();
        // startsWith is used because the shared link may have a query appended, as WebShareTest
        // shows with referCode.
        assertTrue(web.toUrl().startsWith("https://h5.example/tasting.html"));
        // The title comes from the JSON sent by the page.
        assertEquals("Spring tasting", web.getTitle());
    }

    /** A page's user-info:// link is not loaded: it opens that user's page. */
    @Test
    public void userInfoLinkOpensTheUsersPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        Intent intent = new Intent(app, WebActivity.class);
        intent.putExtra("url", "https://h5.example/event.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "user-info://5150"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPersonalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5150L, started.getLongExtra("user_id", 0));
    }
}
