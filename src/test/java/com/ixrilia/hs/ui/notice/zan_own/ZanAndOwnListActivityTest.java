/*
 * Opens the likers list through the intent launcher and checks that the backend request carries
 * the type and object id it was given. The test then checks that the list adapter holds each
 * liker's nickname as the item. A tap on a row opens that user's personal page with the user id as
 * a long extra.
 */
package com.ixrilia.hs.ui.notice.zan_own;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.personal.news.UserPersonalActivity;
import com.ixrilia.hs.util.IntentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list of people who liked a post, as the follow feed opens it: it asks for that object's
 * likers, lists their names, and a tap opens that person's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ZanAndOwnListActivityTest {

    @Test
    public void likersAreListedAndOpenTheirPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_7/getUserShowZanList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"user_id\":5,\"user_nickname\":\"Old Books Lin\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The third and fourth arguments, 1 and 77, come back as the request's type and object_id.
        IntentLauncher.openZanAndOwnList(from, 2, 1, 77);
        ZanAndOwnListActivity list = Robolectric.buildActivity(ZanAndOwnListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView view = list.findViewById(R.id.list_view);
        // Waits until the single liker from the answer is in the adapter.
        TestApp.waitFor(() -> view.getAdapter().getCount() == 1);

        BackendStub.Call call = backend.calls("appv6_7/getUserShowZanList").get(0);
        assertEquals("1", call.query.get("type"));
        assertEquals("77", call.query.get("object_id"));
        // Each adapter item is the liker's nickname string.
        assertEquals("Old Books Lin", view.getAdapter().getItem(0));
        // A null view is enough; the click handler uses the position, here 0.
        view.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UserPersonalActivity.class.getName(), next.getComponent().getClassName());
        // The liker's user_id of 5 is passed on as a long extra.
        assertEquals(5L, next.getLongExtra("user_id", 0));
    }
}
