/*
 * Opens the buyer's order screen on its finished tab and checks that a received good offers
 * show-order. Clicking show-order opens the buyer-show editor with that good's id. The tab
 * fragment is found by the tag FragmentPagerAdapter gives to page 4 of view_pager. The test waits
 * for the request and then for the button to become visible before clicking.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishBuyerShowActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's "finished" tab: a received good offers "show order" (the order evaluation), which
 * opens the buyer-show editor for that good.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateOrderTest {

    @Test
    public void receivedGoodOpensTheEvaluationForIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // One order with one good whose process_status is 2, the state expected to show the
        // show-order button.
        backend.answer("appv5/orders/finished/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":801,\"order_number\":\"D20231215008\",\"order_status\":1,\"process_status\":2,"
                + "\"total_fee\":66,\"counts\":1,\"user_nicename\":\"Shop A\",\"goods\":["
                + "{\"id\":31,\"object_title\":\"Tea Cup\",\"price\":66,\"counts\":1,\"process_status\":2,\"order_number\":\"D20231215008\"}]}]}}");

        // order_target_id 4 selects the tab whose fragment is looked up at page index 4 below.
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("order_target_id", 4);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/finished/buyer").isEmpty());
        // The list request carries the stored user id as user_id.
        assertEquals("42", backend.calls("appv5/orders/finished/buyer").get(0).query.get("user_id"));
        // The tag follows the "android:switcher:<pager id>:<position>" form that
        // FragmentPagerAdapter uses.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":4");
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_list);
        // The row view may not exist yet when the request is recorded, so both its presence and
        // its visibility are waited on.
        TestApp.waitFor(() -> {
            View evaluate = list.findViewById(R.id.tv_go_show_order);
            return evaluate != null && evaluate.getVisibility() == View.VISIBLE;
        });

        list.findViewById(R.id.tv_go_show_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is read from the application's shadow, not the activity's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishBuyerShowActivity.class.getName(), next.getComponent().getClassName());
        // The id passed is the good's id 31, not the order's id 801.
        assertEquals(31, next.getIntExtra("order_id", 0));
    }
}
