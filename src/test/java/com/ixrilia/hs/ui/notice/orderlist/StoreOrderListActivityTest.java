/*
 * Covers StoreOrderListActivity in two modes. The first test opens it from the chat menu shown by
 * SessionHelper.showMenuDialog and rebuilds it from the intent that menu started. It checks that
 * the seller order request carries the logged-in id as uid and the chat partner as buyer_id before
 * the goods title shows. The second test starts it directly with type 1 as an order picker, which
 * loads from the buyer endpoint. When an order's send button is tapped, the picker returns that
 * order to the caller as a MessageModel and finishes.
 */
package com.ixrilia.hs.ui.notice.orderlist;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My store orders" in a chat's menu: lists the orders between the logged-in seller and the chat
 * partner, asked from the backend with the seller as uid and the partner as buyer_id.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderListActivityTest {

    @Test
    public void chatMenuListsTheOrdersWithThePartner() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/all/seller", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":601,\"order_number\":\"S20231215001\",\"order_status\":1,\"process_status\":0,"
                + "\"total_fee\":88,\"counts\":1,\"user_nicename\":\"Lin\",\"goods\":["
                + "{\"id\":7,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"order_number\":\"S20231215001\"}]}]}}");
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SessionHelper.showMenuDialog(chat, "4242", "Lin");
        // Lets the menu dialog's fragment transaction commit, so the dialog can be found in the
        // fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("");
        // The click is expected to start the activity at once, so the next started intent is read
        // right after it.
        menu.getDialog().findViewById(R.id.tv_my_store_order).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(StoreOrderListActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent carries over the extras the menu put in it, including
        // the partner account.
        StoreOrderListActivity orders = Robolectric.buildActivity(StoreOrderListActivity.class, started).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/all/seller").isEmpty());
        BackendStub.Call load = backend.calls("appv5/orders/all/seller").get(0);
        // uid comes from the stored user id 42, and buyer_id from the account 4242 given to the
        // menu.
        assertEquals("42", load.query.get("uid"));
        assertEquals("4242", load.query.get("buyer_id"));
        assertEquals("1", load.query.get("page"));
        View container = orders.findViewById(R.id.fragment_container);
        // TestApp.find returns null until a view with that text exists under the container, so the
        // wait ends once the goods row is bound.
        TestApp.waitFor(() -> find(container, "Red Teapot") != null);
        assertNotNull(find(container, "Red Teapot"));
    }

    @Test
    public void orderPickerHandsTheTappedOrderBackToTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/all/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":701,\"order_number\":\"B20231215007\",\"order_status\":1,\"process_status\":0,"
                + "\"total_fee\":66,\"counts\":1,\"user_nicename\":\"Shop B\",\"goods\":["
                + "{\"id\":8,\"object_title\":\"Tea Cup\",\"price\":66,\"counts\":1,\"order_number\":\"B20231215007\"}]}]}}");
        // Type 1 opens the screen as a picker; only the buyer endpoint has an answer, so Tea Cup
        // appears only if this mode calls it.
        Intent picker = new Intent(app, StoreOrderListActivity.class).putExtra("user_id", "4242").putExtra("type", 1);
        StoreOrderListActivity orders = Robolectric.buildActivity(StoreOrderListActivity.class, picker).setup().get();
        View container = orders.findViewById(R.id.fragment_container);
        TestApp.waitFor(() -> find(container, "Tea Cup") != null);

        RecyclerView list = container.findViewById(R.id.recycler_view_list);
        // The single order spans at least three adapter positions, and the one at 2 holds
        // tv_show_order; scrolling there and idling binds its view holder before the lookup.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView send = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_show_order);
        // In picker mode the button reads send_ke_fu.
        assertEquals(app.getString(R.string.send_ke_fu), send.getText().toString());
        send.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        // The result extra data carries the tapped order's id 701 and its order number, and the
        // screen finishes within the same click.
        MessageModel sent = shadowOf(orders).getResultIntent().getParcelableExtra("data");
        assertEquals(701, sent.getId());
        assertEquals("B20231215007", sent.getOrderNumber());
        assertTrue(orders.isFinishing());
    }
}
