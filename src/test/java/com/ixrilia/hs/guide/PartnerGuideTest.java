/*
 * Starts MainTabActivity on tab 0 against a backend stub whose system switch answer has
 * partnerSwitch set to 1, and waits until the main screen has started PartnerGuideActivity. It
 * then builds that guide from the captured intent and taps its look view. The guide must start
 * AddPartnerActivity and finish itself.
 */
package com.ixrilia.hs.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.partner.add_partner.AddPartnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The partner guide opens from the home tab when the backend turns the partner switch on, and
 * "look" takes the user to the partner sign-up and closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerGuideTest {

    @Test
    public void partnerSwitchOnShowsTheGuideWhichLeadsToPartnerSignUp() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // lotterySwitch stays 0, so only the partner flag is on.
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":1}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] guide = new Intent[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next;
            // Drains every started intent on each round, because the main screen may start other
            // screens before the guide; only the guide's intent is kept.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (PartnerGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                    guide[0] = next;
                }
            }
            return guide[0] != null;
        });

        PartnerGuideActivity guideScreen = Robolectric.buildActivity(PartnerGuideActivity.class, guide[0]).setup().get();
        guideScreen.findViewById(R.id.tv_look_see).performClick();
        assertEquals(AddPartnerActivity.class.getName(),
                shadowOf(guideScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
    }
}
