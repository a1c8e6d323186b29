/*
 * Builds the complaint records screen from the intent that IntentLauncher.openComplaintList
 * produces, so the test covers the launch extras as well as the screen. The first pager page is
 * found by the tag a FragmentPagerAdapter gives its fragments. Its RecyclerView is filled from one
 * canned pending complaint. The test checks the row's text and state, then clicks the state view,
 * which must start the detail for that complaint.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailActivity;
import com.ixrilia.hs.util.IntentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The complaint records (opened from the complaint type page): the pending tab lists the user's
 * complaints with their state, and a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintManagerActivityTest {

    @Test
    public void pendingComplaintsAreListedAndOpenTheirDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getBuyerComplainList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalpage\":1,\"result\":["
                + "{\"complain_id\":15,\"user_nicename\":\"Tea Shop\",\"status\":1,\"unread\":1,\"complain_desc\":\"Never shipped\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity only serves as a starting point; the intent it records is replayed to
        // build the real screen.
        IntentLauncher.openComplaintList(from, true);
        ComplaintManagerActivity activity = Robolectric.buildActivity(ComplaintManagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The tag combines the view pager id with position 0, the pending tab.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Both conditions are needed because the adapter may hold the item before the row's view
        // holder is laid out.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Never shipped", ((TextView) row.findViewById(R.id.tv_complaint_content)).getText().toString());
        // Status 1 in the answer is shown as the to-be-solved label.
        assertEquals(activity.getString(R.string.to_be_solved), ((TextView) row.findViewById(R.id.tv_complaint_type)).getText().toString());

        row.findViewById(R.id.tv_complaint_type).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplaintDetailActivity.class.getName(), detail.getComponent().getClassName());
        // complain_id 15 from the answer becomes the id extra of the detail.
        assertEquals(15, detail.getIntExtra("id", 0));
    }
}
