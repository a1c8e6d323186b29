/*
 * Shows ContactsDialog with two menu entries, the number "10086" and the value 7, then taps the
 * second row. It checks that a dial intent for tel:10086 was started and the fragment removed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The contacts menu: row 1 opens the dialer with the contact's phone number and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDialogTest {

    @Test
    public void phoneRowOpensTheDialer() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsDialog dialog = ContactsDialog.newInstance(
                new ArrayList<>(Arrays.asList(R.string.contacts_seller, R.string.call_phone)), "10086", 7);
        dialog.show(activity.getSupportFragmentManager(), "contacts");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getView().findViewById(R.id.list_view);
        // The adapter count of 2 matches the two resource ids passed to newInstance.
        assertEquals(2, list.getAdapter().getCount());
        // No row view is passed, so the dialog must act on position 1, the call_phone entry,
        // alone.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number given to newInstance appears unchanged after the tel: scheme in the intent
        // data.
        assertEquals("tel:10086", dial.getData().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("contacts"));
    }
}
