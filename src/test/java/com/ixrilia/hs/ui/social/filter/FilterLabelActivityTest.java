/*
 * Builds the base filter screen with show_back set to false, then waits for the stubbed social
 * search data to fill both age fields and the two-item sex grid. It saves twice. The first save,
 * with a minimum of 40 above the maximum of 30, must only show the invalid-age toast and keep the
 * screen open. The second, with 25 to 30 and the first sex item, must send a single
 * saveSocialCondition carrying those values and finish with RESULT_OK.
 */
package com.ixrilia.hs.ui.social.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The social card's base filter: the saved age range and the sex choices are shown; a reversed
 * range is refused, a valid one is sent with the picked sex and the other saved values and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterLabelActivityTest {

    @Test
    public void reversedAgeRangeIsRefusedAndValidRangeIsApplied() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The saved filter is min 20, max 30 and sexid 2, with the second sex item checked; the
        // screen is expected to show these values first.
        backend.answer("appv6_8/getUserSearchSocialData", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"sexid\":2,\"min_age\":20,\"max_age\":30,\"is_show\":1,"
                + "\"sex_list\":[{\"id\":1,\"title\":\"Men\"},{\"id\":2,\"title\":\"Women\",\"is_checked\":1}]}}");
        backend.answer("appv6_9/saveSocialCondition", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(app, FilterLabelActivity.class);
        intent.putExtra("show_back", false);
        FilterLabelActivity activity = Robolectric.buildActivity(FilterLabelActivity.class, intent).setup().get();
        EditText min = activity.findViewById(R.id.et_min_age);
        EditText max = activity.findViewById(R.id.et_max_age);
        GridView sex = activity.findViewById(R.id.grid_view);
        // Loading is asynchronous; once the minimum shows 20, the maximum and the grid are checked
        // without further waiting.
        TestApp.waitFor(() -> "20".contentEquals(min.getText()));
        assertEquals("30", max.getText().toString());
        assertEquals(2, sex.getAdapter().getCount());

        // 40 against the loaded maximum of 30 is the reversed range that must be refused.
        min.setText("40");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(app.getString(R.string.filter_age_invalid),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A refused save leaves the screen open, so the same screen can be corrected and saved
        // again.
        assertFalse(activity.isFinishing());

        min.setText("25");
        // Position 0 is the item with id 1, so the save must send sexid 1 instead of the saved 2.
        sex.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv6_9/saveSocialCondition").get(0);
        assertEquals("25", call.form.get("min_age"));
        // The maximum was not edited, so the loaded 30 is sent back unchanged.
        assertEquals("30", call.form.get("max_age"));
        assertEquals("1", call.form.get("sexid"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only one save call was recorded, so the refused attempt sent nothing to the server.
        assertTrue(backend.calls("appv6_9/saveSocialCondition").size() == 1);
    }
}
