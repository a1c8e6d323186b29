/*
 * Covers the account and privacy screens of AccountManagerActivity, chosen by the type extra. The
 * open helper builds the screen and has the ListView inflate its row views so getChildAt works
 * without a layout pass. Each test then reads or clicks a row directly.
 */
package com.ixrilia.hs.ui.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.logout.LogoutDescriptionActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account and privacy screens the settings rows open (extra "type" 0 and 1). */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    /**
     * populateItems makes the shadow ListView create its child rows; without it getChildAt finds
     * nothing to read or click.
     */
    private static AccountManagerActivity open(int type) {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AccountManagerActivity.class);
        start.putExtra("type", type);
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class, start).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.list_view)).populateItems();
        return activity;
    }

    @Test
    public void accountShowsTheBoundPhoneAndLeadsToClosingTheAccount() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Stored before the screen opens, so row 0 shows it as its description.
        PreferenceHelper.setTelphone("13800000000");
        AccountManagerActivity activity = open(0);
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals("13800000000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        // Row 1 of the account screen leads to the close-account explanation.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(LogoutDescriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLikeSoundSwitchIsStored() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        AccountManagerActivity activity = open(1);
        ListView list = activity.findViewById(R.id.list_view);
        // Clicking the switch on row 1 of the privacy screen writes the like-sound flag, which
        // must read false afterwards.
        list.getChildAt(1).findViewById(R.id.zan_voice_switch_button).performClick();
        assertFalse(PreferenceHelper.isZanVoiceSwitch());
    }
}
