/*
 * One Robolectric test: the report screen starts with a long user_id and an int id, a click on the
 * second reason sends the report, and the test checks the recorded form fields after the screen
 * finishes.
 */
package com.ixrilia.hs.ui.complaints;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting a show from its menu (as the video page opens it, the show id an int): a picked reason
 * reports the show and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsActivityTest {

    @Test
    public void aPickedReasonReportsTheShow() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/complaintComment", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ComplaintsActivity.class)
                .putExtra("user_id", 7L).putExtra("id", 31);
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.list_view);

        // performItemClick with a null view, position 1 and id 1 calls the list's item listener
        // directly. The test expects that reason to be the product-complaint text.
        list.performItemClick(null, 1, 1);
        // The screen closes only after the report is handled, so finishing marks the point at
        // which the call is recorded.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call report = backend.calls("appv6_6/complaintComment").get(0);
        // Form values are strings: object_type must be "2", and object_id must be the int extra
        // 31.
        assertEquals("2", report.form.get("object_type"));
        assertEquals("31", report.form.get("object_id"));
        assertEquals(activity.getString(R.string.complaint_product), report.form.get("content"));
    }
}
