package com.ixrilia.hs.ui.logout;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
 * Closing the account, reasons step as a user reaches it: "next" on the description opens the
 * reasons, the next-step button stays off until a reason is picked, then the picked reason goes on
 * to the phone confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutChildrenReasonActivityTest {

    @Test
    public void aPickedReasonGoesOnToThePhoneStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        LogoutDescriptionActivity description = Robolectric.buildActivity(LogoutDescriptionActivity.class).setup().get();
        find(description.findViewById(R.id.content), description.getString(R.string.next_step)).performClick();
        Intent reasons = shadowOf(description).getNextStartedActivity();
        assertEquals(LogoutChildrenReasonActivity.class.getName(), reasons.getComponent().getClassName());

        LogoutChildrenReasonActivity activity = Robolectric.buildActivity(LogoutChildrenReasonActivity.class, reasons).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        TextView next = activity.findViewById(R.id.tv_custom_text);
        assertEquals(7, grid.getAdapter().getCount());
        assertFalse(next.isEnabled());

        grid.performItemClick(null, 1, 1);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoutPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(activity.getString(R.string.logout_reason_0_children_2), phone.getStringExtra("reason_2"));
    }
}
