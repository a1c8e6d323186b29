package com.ixrilia.hs.ui.order.buyer.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's "to pay" tab shows the orders the backend returns, and cancelling one from its row
 * sends the cancel request for that order and takes it off the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    @Test
    public void unpaidOrderIsShownAndItsCancelReachesTheBackend() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv7/getPendingOrders", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":501,\"order_number\":\"D20231215001\",\"order_status\":0,\"process_status\":0,"
                + "\"total_fee\":128,\"counts\":1,\"user_nicename\":\"Shop A\",\"goods\":["
                + "{\"id\":9,\"object_title\":\"Blue Vase\",\"price\":128,\"counts\":1,\"order_number\":\"D20231215001\"}]}]}}");

        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("order_target_id", 1);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv7/getPendingOrders").isEmpty());
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_list);
        TestApp.waitFor(() -> find(list, "Blue Vase") != null);
        BackendStub.Call load = backend.calls("appv7/getPendingOrders").get(0);
        assertEquals("42", load.query.get("user_id"));
        assertEquals("1", load.query.get("current_page"));

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals("501", backend.calls("appv7/cancelOrder").get(0).form.get("order_id"));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty_my_order).getVisibility());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
