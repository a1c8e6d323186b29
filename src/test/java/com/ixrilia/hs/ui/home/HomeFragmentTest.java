/*
 * Runs HomeFragment inside a bare FragmentActivity under Robolectric and answers its backend paths
 * with fixed JSON. The home-page reply decides which sections the RecyclerView shows; the tests
 * check the section count, what the request body sent, and what each section's click starts. With
 * a user id and token set, the new-user coupon status brings up NewPeopleCouponDialog, and the
 * claim reply decides whether the dialog closes or stays open with its button usable again.
 */
package com.ixrilia.hs.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.NewPeopleCouponDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.ui.wine.channel.WineChannelActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old home tab lists the home sections the backend sends (here the theme grid and the lottery
 * entry), and each section opens what it links to; a new user is offered the new-user coupons and
 * claims them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void listsHomeSectionsAndOpensTheirLinks() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        // The theme list's model_data is a JSON array, while the lottery's model_data is a JSON
        // object encoded as a string inside the JSON. That is why it carries the extra escaped
        // quotes.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"HomepageAppThemeList\":{\"model_data\":[{\"title\":\"Wine\",\"cover\":\"\",\"type\":\"wine\"}]},"
                + "\"HomepageAppLottery\":{\"model_data\":\"{\\\"cover\\\":\\\"\\\"}\"}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Two sections are given, the theme grid and the lottery, so two adapter items are
        // expected. The wait ends only once the home-page reply has been applied.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first recorded request body is parsed as JSON, and its "cid" must be 7. No channel
        // id comes from the test, so the fragment supplies this value itself.
        assertEquals(7, JSON.parseObject(backend.calls("appv6_5/homepage").get(0).body).getIntValue("cid"));

        // Without measuring and laying the list out at a fixed size, RecyclerView creates no child
        // views, and getChildAt would return null for both sections.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        GridView grid = list.getChildAt(0).findViewById(R.id.grid_view);
        // Position 0 is the only theme, whose type "wine" must start WineChannelActivity. A null
        // view is enough because only the position is read.
        grid.performItemClick(null, 0, 0);
        assertEquals(WineChannelActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The second child is the lottery section, and a click on its cover must start
        // LotteryWebActivity. The cover string is empty, so no image is needed for the click.
        list.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        assertEquals(LotteryWebActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFeatureSectionIsSkipped() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        // HomepageAppFeatureList comes as an empty string instead of an object. The count of one
        // below means this section is dropped without an empty row, and the lottery section is
        // still shown.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"HomepageAppFeatureList\":\"\","
                + "\"HomepageAppLottery\":{\"model_data\":\"{\\\"cover\\\":\\\"\\\"}\"}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aNewUserClaimsTheNewUserCoupons() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        // A stored user id and authorization make the fragment treat the user as logged in. The
        // coupon-status request depends on that.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The inner "status" of 1 belongs to the coupon data and is separate from the reply's
        // outer status. Here it marks the user as able to claim, which makes the dialog appear.
        backend.answer("appv6/coupon/getNewUserCouponStatus", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"status\":1,\"message\":\"30\",\"total_price\":3,\"coupon_img\":\"\"}}");
        backend.answer("appv6/coupon/receiveNewUserCoupon", "{\"status\":1,\"info\":\"\",\"data\":\"Coupons received\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        // The dialog is shown only after the status reply is handled, so the test waits until the
        // latest dialog is a NewPeopleCouponDialog.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewPeopleCouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.iv_look_coupon).performClick();
        // A successful claim closes the dialog. The recorded claim call must then be a GET.
        TestApp.waitFor(() -> !dialog.isShowing());
        assertEquals("GET", backend.calls("appv6/coupon/receiveNewUserCoupon").get(0).method);
    }

    @Test
    public void aRefusedClaimLetsTheUserTryAgain() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6/coupon/getNewUserCouponStatus", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"status\":1,\"message\":\"30\",\"total_price\":3,\"coupon_img\":\"\"}}");
        // An outer status of 0 with an info message is a refused claim, as opposed to the success
        // reply in the previous test.
        backend.answer("appv6/coupon/receiveNewUserCoupon", "{\"status\":0,\"info\":\"Try again later\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewPeopleCouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View claim = dialog.findViewById(R.id.iv_look_coupon);

        claim.performClick();
        // The claim request must be sent first. After that the button is waited on until it is
        // enabled again, so it was disabled while the request was running.
        TestApp.waitFor(() -> !backend.calls("appv6/coupon/receiveNewUserCoupon").isEmpty());
        TestApp.waitFor(claim::isEnabled);
        // On refusal the dialog stays open, so the user can tap the claim button again.
        assertEquals(true, dialog.isShowing());
    }
}
