/*
 * Tests the seller profile screen of this package, opened with the extra user_id, against stubbed
 * user info and user items. The first test waits for the grid to fill, then lays it out so its
 * first child exists. That child holds the seller header, which is used to check the name and the
 * follow request. A photo result is then fed to the activity, which must start the banner crop
 * screen with the picked path. The second test checks that a single page of items turns load-more
 * off.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.crop.ChoiceCropBannerActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller profile page shows the seller and a grid of the seller's products, follows the
 * seller, and sends picked cover pictures to the banner crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerProfileActivityTest {

    @Test
    public void profileShowsProductsFollowsAndCropsCovers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv2/userinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"user_nicename\":\"Tea Shop\",\"fansnum\":12,\"is_followed\":0,\"covers\":[]}}");
        // total_pages 1 means this one response is the whole list of two products.
        backend.answer("appv2/useritems", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":2,\"total_pages\":1,\"user_items\":["
                + "{\"id\":5,\"title\":\"Red Teapot\",\"price\":\"88\"},{\"id\":6,\"title\":\"Cup\",\"price\":\"20\"}]}}");

        Intent intent = new Intent(app, SellerPersonalActivity.class).putExtra("user_id", 7L);
        SellerPersonalActivity activity = Robolectric.buildActivity(SellerPersonalActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridview_seller_personal);
        // The grid fills asynchronously, so the test polls until both products are there.
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 2);
        // Products keep the response's order, so item 1 is the second product, Cup.
        assertEquals("Cup", ((SellerPersonalProductInfoVo.UserItemsBean) grid.getAdapter().getItem(1)).getTitle());
        // An explicit measure and layout at 1080 by 1920 make the grid create its child views,
        // which are read next.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The first laid-out child holds the header views, and the name is filled asynchronously,
        // so the test waits for it.
        View header = grid.getChildAt(0);
        TextView name = header.findViewById(R.id.seller_username);
        TestApp.waitFor(() -> "Tea Shop".contentEquals(name.getText()));

        header.findViewById(R.id.has_follow).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_9/fellowUser").isEmpty());
        // The follow request carries the seller id as the form field to_user_id.
        assertEquals("7", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));

        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of("/sdcard/cover.jpg"));
        // takeSuccess takes the photo library's result directly, with one picked image.
        activity.takeSuccess(TResult.of(images));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiceCropBannerActivity.class.getName(), crop.getComponent().getClassName());
        // The picked image path is passed on as the first entry of the paths string list extra.
        assertEquals("/sdcard/cover.jpg", crop.getStringArrayListExtra("paths").get(0));
    }

    /** With the only page of products shown, the grid stops loading more. */
    @Test
    public void theLastPageTurnsLoadMoreOff() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Neither a user id nor a token is set here, and the info lacks the follow fields.
        backend.answer("appv2/userinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"user_nicename\":\"Tea Shop\",\"covers\":[]}}");
        backend.answer("appv2/useritems", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":1,\"total_pages\":1,\"user_items\":["
                + "{\"id\":5,\"title\":\"Red Teapot\",\"price\":\"88\"}]}}");

        Intent intent = new Intent(app, SellerPersonalActivity.class).putExtra("user_id", 7L);
        SellerPersonalActivity activity = Robolectric.buildActivity(SellerPersonalActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridview_seller_personal);
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 1);
        // With total_pages 1, the single page shown must leave load-more disabled on the refresh
        // layout.
        assertTrue(((SmoothRefreshLayout) activity.findViewById(R.id.smooth_refresh_layout)).isDisabledLoadMore());
    }
}
