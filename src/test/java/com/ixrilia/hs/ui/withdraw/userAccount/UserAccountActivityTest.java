/*
 * Checks that the first tab of the account detail screen requests the user's product orders and
 * lists the single order in the answer. The tab's list sits inside the pager's first page, so it
 * is looked up only once the pager has a child.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account detail: its first tab asks for the product orders (status 6, no reward flag) of the
 * signed-in user and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountActivityTest {

    @Test
    public void productsTabListsTheOrders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv2_2/orders", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":1,\"order_number\":\"SO1\",\"object_title\":\"Chablis\",\"create_time\":\"2026-01-02 10:00\","
                + "\"total_fee\":50,\"goods\":[{\"old_refund\":0,\"object_title\":\"Chablis\"}]}]}}");

        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Polls until the first page exists and its list adapter holds the one order.
        TestApp.waitFor(() -> {
            ListView list = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.lv_user_account) : null;
            return list != null && list.getAdapter().getCount() == 1;
        });
        // Takes the call with status 6 rather than simply the first call, so other order requests
        // on the same path don't change what is checked.
        BackendStub.Call first = backend.calls("appv2_2/orders").stream()
                .filter(c -> "6".equals(c.query.get("status"))).findFirst().get();
        assertEquals("4", first.query.get("role"));
        assertEquals("1", first.query.get("page"));
        // The reward parameter must be absent, not merely empty.
        assertNull(first.query.get("reward"));
    }
}
