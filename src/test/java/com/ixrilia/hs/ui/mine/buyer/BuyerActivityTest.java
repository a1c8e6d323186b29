/*
 * Serves a user-info answer holding a user name and two menu modes, and waits for the list adapter
 * to hold both. It then builds the rows with populateItems and checks the first row's name and
 * subtitle. It also checks that the username from the answer is written back to the stored
 * preferences.
 */
package com.ixrilia.hs.ui.mine.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer center lists the buyer menu the backend gives for the signed-in user, each entry with
 * its name and note.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerActivityTest {

    @Test
    public void listsTheBuyerMenu() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(4201);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/getUserInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"user\":{\"username\":\"Ann\"},"
                + "\"mode\":[{\"type\":\"order\",\"name\":\"My orders\",\"subTitle\":\"2 to pay\",\"num\":2},"
                + "{\"type\":\"collection\",\"name\":\"Collections\",\"num\":0}]}}");
        BuyerActivity activity = Robolectric.buildActivity(BuyerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // Without populateItems the ListView has no child views and getChildAt returns null.
        shadowOf(list).populateItems();
        assertEquals("My orders", ((TextView) list.getChildAt(0).findViewById(R.id.tv_menu_name)).getText().toString());
        assertEquals("2 to pay", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub_title)).getText().toString());
        // "Ann" appears only in the backend answer, so this shows the activity stored the name it
        // received.
        assertEquals("Ann", PreferenceHelper.getUserName());
    }
}
