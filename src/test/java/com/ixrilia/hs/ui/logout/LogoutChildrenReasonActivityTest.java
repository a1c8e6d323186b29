/*
 * Drives two screens in order. The description screen picks a first reason and starts the
 * sub-reason screen, which is built from that Intent and picks a second. Both screens use
 * R.id.grid_view for reasons and R.id.tv_custom_text for next, so the same checks apply to each.
 * The final Intent to LogoutPhoneActivity must carry both picked reasons, as resource strings,
 * under reason_1 and reason_2.
 */
package com.ixrilia.hs.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Closing the account, reasons steps as a user reaches them: the first step's third reason opens
 * its own sub-reasons, each step's next button stays off until a reason is picked, then both
 * picked reasons go on to the phone confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutChildrenReasonActivityTest {

    @Test
    public void aPickedReasonGoesOnToThePhoneStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        LogoutDescriptionActivity description = Robolectric.buildActivity(LogoutDescriptionActivity.class).setup().get();
        GridView firstReasons = description.findViewById(R.id.grid_view);
        TextView descriptionNext = description.findViewById(R.id.tv_custom_text);
        // The first step has five reasons, and next stays off until one is picked.
        assertEquals(5, firstReasons.getAdapter().getCount());
        assertFalse(descriptionNext.isEnabled());
        // Position 2 is the third reason, the one with sub-reasons. performItemClick with a null
        // view calls the grid's item listener as a tap would.
        firstReasons.performItemClick(null, 2, 2);
        descriptionNext.performClick();
        Intent reasons = shadowOf(description).getNextStartedActivity();
        assertEquals(LogoutChildrenReasonActivity.class.getName(), reasons.getComponent().getClassName());

        LogoutChildrenReasonActivity activity = Robolectric.buildActivity(LogoutChildrenReasonActivity.class, reasons).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        TextView next = activity.findViewById(R.id.tv_custom_text);
        // The third reason's sub-list has six entries.
        assertEquals(6, grid.getAdapter().getCount());
        assertFalse(next.isEnabled());

        grid.performItemClick(null, 1, 1);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoutPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // Position 2 on the first step maps to R.string.logout_reason_2, and position 1 here maps
        // to logout_reason_2_children_2, so the extras carry texts rather than positions.
        assertEquals(activity.getString(R.string.logout_reason_2), phone.getStringExtra("reason_1"));
        assertEquals(activity.getString(R.string.logout_reason_2_children_2), phone.getStringExtra("reason_2"));
    }
}
