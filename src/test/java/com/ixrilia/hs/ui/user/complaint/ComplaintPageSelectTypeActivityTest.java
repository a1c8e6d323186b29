/*
 * Starts the complaint type page with a name and a user_id extra equal to the stored user id, then
 * clicks two of its options in turn. The first click must start nothing and show the
 * self-complaint toast. The second must start the suggestion form, which is read from the shadow's
 * queue of started activities.
 */
package com.ixrilia.hs.ui.user.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a complaint type: complaining about oneself is refused with a toast, and an app
 * question opens the suggestion form with type 3 and no user extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintPageSelectTypeActivityTest {

    @Test
    public void refusesASelfComplaintAndOpensAnAppQuestion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // The stored id is the number 42 while the extra below is the string "42"; the refusal in
        // this test depends on the two matching.
        PreferenceHelper.setUserId(42);
        Intent intent = new Intent(app, ComplaintPageSelectTypeActivity.class);
        intent.putExtra("name", "Ann");
        intent.putExtra("user_id", "42");

        ComplaintPageSelectTypeActivity activity = Robolectric.buildActivity(ComplaintPageSelectTypeActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_sex_duo_question).performClick();
        // Null here shows the self check stopped the navigation instead of opening a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.self_to_complaint_self),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        activity.findViewById(R.id.tv_app_question).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSuggestActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("type", 0));
        // The user extras given to this page are not forwarded when the question is about the app.
        assertNull(opened.getStringExtra("user_id"));
    }
}
