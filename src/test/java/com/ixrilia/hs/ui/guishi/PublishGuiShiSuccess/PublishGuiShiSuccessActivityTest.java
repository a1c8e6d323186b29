/*
 * A Robolectric test of PublishGuiShiSuccessActivity, started with the item_id, title and cover
 * extras. WeChat is made to look installed, tv_weixin is tapped, and the ShareAction recorded
 * through UMShareAPI is checked for its platform, page URL and title. Tapping publish again must
 * start PublishPitchProductActivity and finish this screen.
 */
package com.ixrilia.hs.ui.guishi.PublishGuiShiSuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.guishi.PublishPitchProductActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * After publishing a pitch product (the extras the publish screen passes): WeChat shares the new
 * item's page, and "publish again" opens a fresh publish screen and closes this one.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishGuiShiSuccessActivityTest {

    @Test
    public void theItemIsSharedAndAnotherCanBePublished() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registering com.tencent.mm in the shadow package manager makes WeChat appear installed
        // on the test device.
        shadowOf(app.getPackageManager()).installPackage(weixin);
        Intent start = new Intent(app, PublishGuiShiSuccessActivity.class)
                .putExtra("item_id", "901").putExtra("title", "Old teapot").putExtra("cover", "a/cover.jpg");
        PublishGuiShiSuccessActivity activity = Robolectric.buildActivity(PublishGuiShiSuccessActivity.class, start).setup().get();
        // Shares are counted before the click, so the new share is found at index "before"
        // whatever was recorded earlier.
        int before = UMShareAPI.get(activity).getShares().size();

        activity.findViewById(R.id.tv_weixin).performClick();
        List<ShareAction> shares = UMShareAPI.get(activity).getShares();
        assertEquals(before + 1, shares.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shares.get(before).getPlatform());
        UMWeb web = (UMWeb) shares.get(before).getMedia();
        // The shared page URL carries the item id as article.html?id=901; the message argument
        // prints the whole URL if the check fails.
        assertTrue(web.toUrl(), web.toUrl().contains("article.html?id=901"));
        assertEquals("Old teapot", web.getTitle());

        activity.findViewById(R.id.tv_publish_again).performClick();
        // isFinishing is checked right after the click without any wait, so the screen finishes
        // synchronously within the click.
        assertTrue(activity.isFinishing());
        assertEquals(PublishPitchProductActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
