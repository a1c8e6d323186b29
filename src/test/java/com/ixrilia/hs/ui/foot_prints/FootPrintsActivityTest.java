/*
 * Runs the footprints screen against a stubbed backend and checks both its loading and its
 * clearing. The test primes the stub with a one-page answer, builds the activity and waits until
 * the list adapter shows that answer before it reads any row. It then triggers the clear action on
 * the same screen and waits for the list to empty. The checks on the recorded clear request and on
 * the empty message run only after that wait, once the asynchronous round trip has finished.
 */
package com.ixrilia.hs.ui.foot_prints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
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
 * Footprints: the first page of twenty is listed with each product's first trait, and "clear
 * record" deletes all footprints (no id sent) and empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FootPrintsActivityTest {

    @Test
    public void listsFootprintsAndClearsThemAll() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A null second argument is passed to the stub factory, and the stub returned here is the
        // one every request in this test goes through.
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/footprints", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"result\":["
                + "{\"id\":3,\"title\":\"Chablis\",\"cover\":\"\",\"user_name\":\"Ann\",\"user_avatar\":\"\",\"traits\":[{\"name\":\"dry\"}]}]}}");

        FootPrintsActivity activity = Robolectric.buildActivity(FootPrintsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The wait must come before the query check, because the footprints request is only
        // recorded once the activity's load has run.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Index 0 is the initial load. Its pageSize value is read as text, so the comparison uses
        // the string "20".
        assertEquals("20", backend.calls("appv4/footprints").get(0).query.get("pageSize"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Chablis", ((TextView) row.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("dry", ((TextView) row.findViewById(R.id.tv_tags)).getText().toString());

        // The right-hand title action is the clear control. Nothing is answered for the clear
        // endpoint beforehand, yet the list is still expected to empty.
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 0);
        // Any recorded clear call passes as long as its form carries no object_id key. A call
        // naming a single footprint would fail this check.
        assertTrue(backend.calls("appv6/clearHistoricalRecords").stream()
                .anyMatch(call -> !call.form.containsKey("object_id")));
        TextView empty = activity.findViewById(R.id.tv_empty_msg);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.empty_no_data), empty.getText().toString());
    }
}
