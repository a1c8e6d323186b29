/*
 * Drives MyOrderActivity under Robolectric against a stubbed backend. Each test registers canned
 * JSON for an order-list endpoint, opens the activity on one pager position through the
 * order_target_id extra, waits for the order's goods title to appear, presses a row button and
 * checks the recorded request and the list's new row count. Going by the endpoints the tests
 * answer, position 0 is all, 1 unpaid, 2 todeliver, 3 receiving and 4 finished. The helpers build
 * the JSON (order, page), find a tab fragment by its pager tag and bind the footer row at adapter
 * position 2 so its buttons can be clicked.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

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
        // The user id set here is what the assertions read back from the request, here as the
        // user_id query value "42".
        PreferenceHelper.setUserId(42);
        // One order with one goods line and totalPages 1, so the unpaid tab has no further page to
        // load.
        backend.answer("appv5/orders/unpaid/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":501,\"order_number\":\"D20231215001\",\"order_status\":0,\"process_status\":0,"
                + "\"total_fee\":128,\"counts\":1,\"user_nicename\":\"Shop A\",\"goods\":["
                + "{\"id\":9,\"object_title\":\"Blue Vase\",\"price\":128,\"counts\":1,\"order_number\":\"D20231215001\"}]}]}}");

        // Position 1 is the unpaid tab; this test inlines what open and list do because it also
        // needs the popup menu.
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("order_target_id", 1);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // The list request is awaited before the tab is looked up, which gives the pager time to
        // attach the tab before its view is read.
        TestApp.waitFor(() -> !backend.calls("appv5/orders/unpaid/buyer").isEmpty());
        // This is the tag format FragmentPagerAdapter gives its pages, "android:switcher:" plus
        // the pager id plus ":" plus the position.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_list);
        TestApp.waitFor(() -> find(list, "Blue Vase") != null);
        BackendStub.Call load = backend.calls("appv5/orders/unpaid/buyer").get(0);
        assertEquals("42", load.query.get("user_id"));
        assertEquals("1", load.query.get("page"));

        // Scrolling to position 2 and idling the main looper binds the order's rows, so the more
        // button is in the view tree before it is searched for.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // With a single order, the first iv_more that findViewById meets in the list belongs to
        // that order.
        list.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Clicking the popup's content view leads to a confirm dialog, which is then found in the
        // tab's child fragment manager after the looper is idled.
        popup.getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.check_ok).performClick();
        // The only order goes away, so the adapter's count falls from 3 rows to 0 and the tab's
        // empty view must become visible.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals("POST", backend.calls("appv5/orders/501/cancel").get(0).method);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty_my_order).getVisibility());
    }

    @Test
    public void unpaidOrderPayOpensThePayScreenWithTheOrder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Status pair (0, 0) is the same as in the inline fixture of the first test, served on the
        // unpaid endpoint.
        backend.answer("appv5/orders/unpaid/buyer", page(1, order(501, "D20231215001", 0, 0, "Blue Vase")));

        MyOrderActivity activity = open(1);
        RecyclerView list = list(activity, 1, "Blue Vase");
        // On an unpaid order the footer's tv_confirm is the pay action; it starts PayActivity
        // rather than sending a request.
        footer(list).findViewById(R.id.tv_confirm).performClick();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("D20231215001", pay.getStringExtra("order_code"));
        // 128 is the total_fee that every order() fixture carries; it reaches the pay screen as
        // the int extra price.
        assertEquals(128, pay.getIntExtra("price", 0));
    }

    @Test
    public void shippedOrderConfirmReceiptSendsTheRequestAfterTheDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Status pair (1, 1) is served on the receiving endpoint, which is pager position 3.
        backend.answer("appv5/orders/receiving/buyer", page(1, order(502, "D20231215002", 1, 1, "Green Bowl")));
        backend.answer("appv2_1/orders/D20231215002/received", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        MyOrderActivity activity = open(3);
        RecyclerView list = list(activity, 3, "Green Bowl");
        TextView confirm = footer(list).findViewById(R.id.tv_confirm);
        assertEquals(app.getString(R.string.confirm_store), confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click only opens the dialog; the empty call list shows that nothing is sent
        // before OK.
        assertTrue(backend.calls("appv2_1/orders/D20231215002/received").isEmpty());
        okInDialog(activity, 3);
        // Confirming receipt takes the order off the receiving tab, so its three rows go.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);

        BackendStub.Call sent = backend.calls("appv2_1/orders/D20231215002/received").get(0);
        // This endpoint carries the user as uid rather than user_id.
        assertEquals("42", sent.query.get("uid"));
        assertEquals(DealCompleteSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toShipOrderRemindReachesTheBackend() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/todeliver/buyer", page(1, order(503, "D20231215003", 1, 0, "Red Jar")));
        backend.answer("appv5/orders/503/urge", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        MyOrderActivity activity = open(2);
        RecyclerView list = list(activity, 2, "Red Jar");
        // On this tab the remind action sits in the tv_look_logistics slot, and its label is
        // checked before the click.
        TextView remind = footer(list).findViewById(R.id.tv_look_logistics);
        assertEquals(app.getString(R.string.remind_the_delivery), remind.getText().toString());
        remind.performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/503/urge").isEmpty());

        assertEquals("POST", backend.calls("appv5/orders/503/urge").get(0).method);
        // Unlike cancel, delete or receipt, urging leaves the order listed, so the count stays at
        // 3 (header, goods, footer).
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void finishedOrderDeleteTakesItOffTheList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/finished/buyer", page(1, order(504, "D20231215004", 1, 2, "White Cup")));
        // The delete request goes to the order's own path and is checked below to use the DELETE
        // method.
        backend.answer("appv5/orders/504", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        MyOrderActivity activity = open(4);
        RecyclerView list = list(activity, 4, "White Cup");
        TextView delete = footer(list).findViewById(R.id.tv_confirm);
        assertEquals(app.getString(R.string.delete_order), delete.getText().toString());
        delete.performClick();
        // Delete also asks first; idling lets the dialog be added before okInDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        okInDialog(activity, 4);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals("DELETE", backend.calls("appv5/orders/504").get(0).method);
    }

    @Test
    public void pullingUpLoadsTheNextPageAndAppendsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // totalPages 2 means the first load leaves another page to fetch.
        backend.answer("appv5/orders/todeliver/buyer", page(2, order(503, "D20231215003", 1, 0, "Red Jar")));

        MyOrderActivity activity = open(2);
        RecyclerView list = list(activity, 2, "Red Jar");
        // Answering the same endpoint again before the pull gives the second request a different
        // order, so the appended page can be told apart from the first.
        backend.answer("appv5/orders/todeliver/buyer", page(2, order(505, "D20231215005", 1, 0, "Black Pot")));
        SmoothRefreshLayout refresh = tab(activity, 2).getView().findViewById(R.id.smooth_refresh_layout);
        pullUp(refresh);
        // Each one-goods order takes 3 rows, so page 1 plus page 2 gives 6.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 6);

        List<BackendStub.Call> loads = backend.calls("appv5/orders/todeliver/buyer");
        assertEquals("1", loads.get(0).query.get("page"));
        assertEquals("2", loads.get(1).query.get("page"));
        // After page 2 of 2 there is nothing left to load, so load-more must be off.
        assertTrue(refresh.isDisabledLoadMore());
    }

    @Test
    public void allTabAsksForEachPageAsTheUser() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/all/buyer", page(2, order(506, "D20231215006", 1, 2, "Grey Dish")));

        MyOrderActivity activity = open(0);
        list(activity, 0, "Grey Dish");
        // The pull-up on the all tab triggers the second page, and both requests must carry uid
        // 42.
        pullUp(tab(activity, 0).getView().findViewById(R.id.smooth_refresh_layout));
        TestApp.waitFor(() -> backend.calls("appv5/orders/all/buyer").size() == 2);

        List<BackendStub.Call> loads = backend.calls("appv5/orders/all/buyer");
        assertEquals("1", loads.get(0).query.get("page"));
        assertEquals("42", loads.get(0).query.get("uid"));
        assertEquals("2", loads.get(1).query.get("page"));
        assertEquals("42", loads.get(1).query.get("uid"));
    }

    /**
     * Builds the activity and takes it through create, start and resume, opening on the given
     * pager position.
     */
    private static MyOrderActivity open(int tab) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyOrderActivity.class)
                .putExtra("order_target_id", tab);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /**
     * Returns null until the pager has created the page at that position; list() waits on that.
     */
    private static Fragment tab(MyOrderActivity activity, int tab) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    /** The tab's list once the order titled {@code title} shows, its footer row laid out. */
    private static RecyclerView list(MyOrderActivity activity, int tab, String title) throws Exception {
        // Both the fragment and its view are checked, since the view stays null until the fragment
        // has created it.
        TestApp.waitFor(() -> tab(activity, tab) != null && tab(activity, tab).getView() != null);
        RecyclerView list = tab(activity, tab).getView().findViewById(R.id.recycler_view_list);
        TestApp.waitFor(() -> find(list, title) != null);
        // scrollToPosition(2) and the idle bind the footer row for footer(); the large scrollBy
        // then moves the list as far down as it can go before any pull-up.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        return list;
    }

    /** A finger drag from the bottom of the list upwards, then lifted. */
    private static void pullUp(View view) {
        // Ten moves 16 ms apart each rise 60 px, so the finger goes from height − 10 up to height
        // − 610 within 160 ms and lifts at 200 ms. Keeping x fixed keeps the drag vertical.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Idling lets the refresh layout act on the whole gesture before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order's footer row, which holds its action buttons (after header and goods rows). */
    private static View footer(RecyclerView list) {
        // Position 2 is the footer only for a single order with one goods line (0 header, 1 goods,
        // 2 footer). The holder is null if that row is not bound, which list() guards against.
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    /**
     * Clicks OK in the confirm dialog that the given tab has added to its child fragment manager.
     * The caller must idle the looper after the triggering click so that the dialog exists.
     */
    private static void okInDialog(MyOrderActivity activity, int tab) {
        DialogFragment confirm = (DialogFragment) tab(activity, tab).getChildFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.check_ok).performClick();
    }

    /**
     * Each order gets one goods line whose id is the order id plus 1000 (503 gives 1503) and which
     * repeats the order's process_status and order_number. Fee, price and count are fixed at 128,
     * 128 and 1.
     */
    private static String order(long id, String number, int orderStatus, int processStatus, String title) {
        return "{\"id\":" + id + ",\"order_number\":\"" + number + "\",\"order_status\":" + orderStatus
                + ",\"process_status\":" + processStatus + ",\"total_fee\":128,\"counts\":1,"
                + "\"user_nicename\":\"Shop A\",\"goods\":[{\"id\":" + (id + 1000) + ",\"object_title\":\""
                + title + "\",\"price\":128,\"counts\":1,\"process_status\":" + processStatus
                + ",\"order_number\":\"" + number + "\"}]}";
    }

    /**
     * Wraps one order in a success envelope; totalPages decides whether a pull-up may fetch
     * another page.
     */
    private static String page(int totalPages, String order) {
        return "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":" + totalPages + ",\"orders\":[" + order + "]}}";
    }
}
