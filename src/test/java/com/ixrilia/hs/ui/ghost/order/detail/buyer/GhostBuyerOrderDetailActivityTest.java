/*
 * Opens a bought order's detail with the extras the order list supplies, and walks one
 * confirm-receipt round trip through a stubbed backend. The order fields are shared between two
 * detail answers that differ only in order_status. The second answer is swapped in before the
 * confirm click, so the reload that follows the confirmation picks it up. The test then checks
 * that the bottom buttons switch from the first status's labels to the second's.
 */
package com.ixrilia.hs.ui.ghost.order.detail.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
 * A bought ghost-market order's detail, as the order list opens it (order_code, current_pager):
 * a shipped order can be confirmed as received, after which the reloaded order offers logistics.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostBuyerOrderDetailActivityTest {

    @Test
    public void shippedOrderIsConfirmedAsReceived() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // These are the common order fields. The status is appended separately in each answer
        // below, so the same order can be served before and after receipt.
        String order = "\"order_sn\":\"GS2027\",\"goods_title\":\"Old teapot\",\"goods_price\":\"25\",\"goods_qty\":\"1\","
                + "\"amount\":\"25\",\"seller_nickname\":\"Old Li\",\"seller_id\":5";
        // With order_status 3, the screen is expected to label button 1 as the confirm action and
        // button 2 as the logistics action.
        backend.answer("ghostmarket/GS2027/getOrderDetail", "{\"status\":1,\"info\":\"\",\"data\":{" + order + ",\"order_status\":3}}");
        backend.answer("ghostmarket/GS2027/confirmOrderFinish", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, GhostBuyerOrderDetailActivity.class)
                .putExtra("current_pager", 1).putExtra("order_code", "GS2027");
        GhostBuyerOrderDetailActivity activity = Robolectric.buildActivity(GhostBuyerOrderDetailActivity.class, intent).setup().get();
        TextView button1 = activity.findViewById(R.id.tv_button_1);
        // The test waits on button 1's text because the labels are only set once the detail answer
        // has been parsed.
        TestApp.waitFor(() -> activity.getString(R.string.confirm_store).contentEquals(button1.getText()));
        assertEquals(activity.getString(R.string.look_logistics), ((TextView) activity.findViewById(R.id.tv_button_2)).getText().toString());

        // The stub's answer is replaced before the click. Any detail request made after the
        // confirmation therefore returns order_status 4.
        backend.answer("ghostmarket/GS2027/getOrderDetail", "{\"status\":1,\"info\":\"\",\"data\":{" + order + ",\"order_status\":4}}");
        button1.performClick();
        // Idling the main looper lets the pending fragment transaction that shows the confirm
        // dialog execute, so that the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // Clicking the dialog's OK view is what sends the confirmation. Button 1 alone only opens
        // the dialog.
        confirm.getView().findViewById(R.id.check_ok).performClick();
        // After the reload, the logistics label moves to button 1.
        TestApp.waitFor(() -> activity.getString(R.string.look_logistics).contentEquals(button1.getText()));

        assertEquals("POST", backend.calls("ghostmarket/GS2027/confirmOrderFinish").get(0).method);
        // Two detail loads are expected: the initial one and the reload after confirming.
        assertEquals(2, backend.calls("ghostmarket/GS2027/getOrderDetail").size());
        // With order_status 4, button 2 is hidden altogether.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_button_2).getVisibility());
    }
}
