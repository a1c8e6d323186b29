/*
 * Exercises the bottle cap screen with four answers registered before each test: the package list
 * with 30 caps, order creation, and the success and failure reports. Alipay's outcome is injected
 * through AlipayHelper and cleared after each test. The click guard's stored time is reset before
 * and after each test, so no test leaks state into the next. The tests cover a successful
 * purchase, a failed payment, a buyer without VIP and the record screen.
 */
package com.ixrilia.hs.ui.user.bottlecap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.common.ui.utils.ClickUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.alipay.AlipayHelper;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Bottle caps: the screen shows the user's caps and the packages; a VIP buys the chosen package
 * with Alipay, the caps grow by the package's caps plus the first-purchase bonus and the server is
 * told the order succeeded. A failed payment asks the server about the order instead. The record
 * link opens the records, which list what the server returns.
 */
@RunWith(RobolectricTestRunner.class)
public class BottleCapActivityTest {
    /**
     * Caps start at 30; Small costs 6 for 60 caps plus 10 on a first purchase, while Big gives no
     * bonus.
     */
    private static final String PACKAGES = "{\"status\":1,\"info\":\"\",\"data\":{\"coin\":30,\"ad\":[],"
            + "\"config\":[{\"id\":7,\"title\":\"Small\",\"price\":6,\"coin\":60,\"first_coin\":10},"
            + "{\"id\":8,\"title\":\"Big\",\"price\":30,\"coin\":300,\"first_coin\":0}]}}";
    /**
     * The order data is itself a JSON string inside the reply, so the app has to parse it a second
     * time to read order_number and the signed payment string.
     */
    private static final String ORDER = "{\"status\":1,\"info\":\"\",\"data\":"
            + "\"{\\\"order_number\\\":\\\"BC100\\\",\\\"alipay\\\":\\\"signed\\\"}\"}";

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        backend = TestApp.backend(app, null);
        forgetLastClick();
        backend.answer("appv7/getPayConfigList", PACKAGES);
        backend.answer("appv6_9/socials/coin/buyChecking", ORDER);
        backend.answer("appv6_9/socials/coin/buySuccess", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        backend.answer("appv6_9/socials/coin/buyFail", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        // VIP status is set for every test; the non-VIP test overrides it.
        PreferenceHelper.setMemberVip(1);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the injected payment result so a later test does not reuse it.
        AlipayHelper.setResultForTest(null);
        forgetLastClick();
    }

    /** The pay button's double-tap guard must not see a tap from another test. */
    private static void forgetLastClick() throws Exception {
        // lastClickTime is a private static field, so it is reached by reflection, and set takes a
        // null target because the field is static.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A time far in the past makes the next tap look well separated from any earlier one.
        lastClick.set(null, -10_000L);
    }

    private BottleCapActivity open() throws Exception {
        BottleCapActivity activity = Robolectric.buildActivity(BottleCapActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.tv_bottle_cap_number);
        // The screen is ready once the cap count from the package list answer, 30, is shown.
        TestApp.waitFor(() -> "30".contentEquals(number.getText()));
        return activity;
    }

    @Test
    public void buysThePackageWithAlipay() throws Exception {
        // Injects the payment result that the purchase flow is expected to treat as a success.
        AlipayHelper.setResultForTest("9000");
        BottleCapActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // header + 2 packages + footer
        assertEquals(4, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_pay).performClick();
        TextView number = activity.findViewById(R.id.tv_bottle_cap_number);
        TestApp.waitFor(() -> !backend.calls("appv6_9/socials/coin/buySuccess").isEmpty());
        // No package was tapped, so the first one, Small with id 7, is bought; the order request
        // also sends type 2.
        assertEquals("2", backend.calls("appv6_9/socials/coin/buyChecking").get(0).form.get("type"));
        assertEquals("7", backend.calls("appv6_9/socials/coin/buyChecking").get(0).form.get("buy_config_id"));
        // The order number from the ORDER answer is echoed back in the success report.
        assertEquals("BC100", backend.calls("appv6_9/socials/coin/buySuccess").get(0).query.get("order_number"));
        // 30 caps owned + 60 from Small + 10 first-purchase bonus = 100.
        assertEquals("100", number.getText().toString());
    }

    @Test
    public void aFailedPaymentAsksAboutTheOrder() throws Exception {
        BottleCapActivity activity = open();
        // Switching to WeChat and back selects Alipay through the layouts' own click handling;
        // this test injects no payment result.
        activity.findViewById(R.id.wechat_pay_layout).performClick();
        activity.findViewById(R.id.alipay_layout).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_9/socials/coin/buyFail").isEmpty());
        // The failure report carries the same order number, BC100.
        assertEquals("BC100", backend.calls("appv6_9/socials/coin/buyFail").get(0).query.get("order_number"));
        assertTrue(backend.calls("appv6_9/socials/coin/buySuccess").isEmpty());
        // A failed payment leaves the count at the original 30.
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_bottle_cap_number)).getText().toString());
    }

    @Test
    public void aBuyerWithoutVipIsSentToTheVipPage() throws Exception {
        // Overrides the VIP flag from setUp, so the pay tap is expected to lead to the VIP
        // purchase page rather than create an order.
        PreferenceHelper.setMemberVip(0);
        BottleCapActivity activity = open();
        activity.findViewById(R.id.tv_pay).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixrilia.hs.ui.member.VipBuyActivity", opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("current_pager", 0));
        // The redirect happens without any order request being made.
        assertTrue(backend.calls("appv6_9/socials/coin/buyChecking").isEmpty());
    }

    @Test
    public void theRecordListsTheServersRecords() throws Exception {
        backend.answer("appv7/getUserCoinRecord", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"coin\":60,\"create_time\":\"2024-05-01 10:00\",\"desc\":\"Bought caps\",\"total_price\":6,\"type\":1}]}");
        BottleCapActivity activity = open();
        activity.findViewById(R.id.tv_bottle_cap_record).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BottleCapRecordActivity.class.getName(), opened.getComponent().getClassName());

        // The records screen is built from the intent the link started, so it sees the same
        // extras.
        BottleCapRecordActivity records = Robolectric.buildActivity(BottleCapRecordActivity.class, opened).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Once loaded, the adapter reports more than the single record, so the wait is for a count
        // above one.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out give the RecyclerView its child views; without this,
        // getChildAt(0) would have no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Bought caps", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("60", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coin)).getText().toString());
        // The record list is requested from page 1.
        assertEquals("1", backend.calls("appv7/getUserCoinRecord").get(0).query.get("page"));
    }
}
