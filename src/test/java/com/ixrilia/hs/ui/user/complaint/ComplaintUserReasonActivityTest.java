/*
 * Launches the reason list with the extras an order detail passes, checks that row 2 holds the
 * product complaint reason, and clicks that row to read the form intent it starts. The assertions
 * follow each extra through: order_code and user_id pass on unchanged, type 2 stays 2, and the
 * clicked row becomes reason_1.
 */
package com.ixrilia.hs.ui.user.complaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Complaining about an order's seller (as the order detail opens it): the picked reason opens the
 * complaint form with that reason, the seller and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintUserReasonActivityTest {

    @Test
    public void thePickedReasonOpensTheFormForThatSeller() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ComplaintUserReasonActivity.class)
                .putExtra("order_code", "SO57").putExtra("user_id", "7").putExtra("name", "Tea Shop").putExtra("type", 2);
        ComplaintUserReasonActivity activity = Robolectric.buildActivity(ComplaintUserReasonActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(activity.getString(R.string.complaint_product), list.getAdapter().getItem(2));

        // The third row, position 2, is expected to arrive at the form as reason_1 3.
        list.performItemClick(null, 2, 2);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSuggestActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3, form.getIntExtra("reason_1", 0));
        assertEquals("SO57", form.getStringExtra("order_code"));
        assertEquals("7", form.getStringExtra("user_id"));
        assertEquals(2, form.getIntExtra("type", 0));
    }
}
