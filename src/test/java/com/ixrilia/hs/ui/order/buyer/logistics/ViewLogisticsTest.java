/*
 * Two tests check the logistics screen, which requests the express record for the order code it is
 * given. Each draws one row per tracking entry into express_container_layout. The first test
 * checks that rows follow the order of the answer and that the courier name is shown. The second
 * gives an entry with an empty waybill number and checks that the row's date shows the entry's
 * time as sent. The text helper at the bottom reads a row's content text.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opened from an order row the way IntentLauncher.openLogisticsDefault does, the screen asks for
 * the order's express record and draws one row per tracking entry, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsTest {

    @Test
    public void trackingEntriesFromTheBackendAreListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Two entries, the newer one first; the rows are expected in this same order.
        backend.answer("appv2_1/express", "{\"status\":1,\"info\":\"\",\"data\":{\"mailNo\":\"SF1234567\","
                + "\"expTextName\":\"SF Express\",\"status\":1,\"statusLabel\":\"In transit\",\"is_proprietary\":0,\"data\":["
                + "{\"time\":\"2023-12-15 09:30:00\",\"context\":\"Arrived at Shenzhen hub\"},"
                + "{\"time\":\"2023-12-14 18:00:00\",\"context\":\"Picked up by courier\"}]}}");

        // The full set of extras an order row passes; only order_code is checked against the
        // request.
        Intent intent = new Intent(app, ViewLogisticsActivity.class)
                .putExtra("order_code", "D20231215001").putExtra("user_id", 7)
                .putExtra("PHONE", "13800000000").putExtra("seller_name", "Shop A")
                .putExtra("is_show_complaint", true).putExtra("is_show_contacts", true);
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class, intent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.express_container_layout);
        TestApp.waitFor(() -> rows.getChildCount() > 0);

        // The order code is sent as the order_id query value.
        assertEquals("D20231215001", backend.calls("appv2_1/express").get(0).query.get("order_id"));
        assertEquals(2, rows.getChildCount());
        assertEquals("Arrived at Shenzhen hub", text(rows.getChildAt(0)));
        assertEquals("Picked up by courier", text(rows.getChildAt(1)));
        assertEquals("SF Express", ((TextView) activity.findViewById(R.id.tv_express_name)).getText().toString());
    }

    @Test
    public void entriesWithoutAWaybillShowTheirTimeAsSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // mailNo is empty and there is a single entry.
        backend.answer("appv2_1/express", "{\"status\":1,\"info\":\"\",\"data\":{\"mailNo\":\"\",\"status\":1,\"data\":["
                + "{\"time\":\"2023-12-15 09:30:00\",\"context\":\"Handed to the buyer\"}]}}");

        // Only the order code is given here, without the seller, phone and display flags.
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class,
                new Intent(app, ViewLogisticsActivity.class).putExtra("order_code", "D20231215001")).setup().get();
        ViewGroup rows = activity.findViewById(R.id.express_container_layout);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("Handed to the buyer", text(rows.getChildAt(0)));
        // The date field shows the time string exactly as the backend sent it.
        assertEquals("2023-12-15 09:30:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    /**
     * Reads the content text of one logistics row; it fails with a cast error if the row has no
     * such TextView.
     */
    private static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.tv_logistics_content)).getText().toString();
    }
}
