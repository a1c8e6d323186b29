/*
 * Opens the follow list with isFollow true against a stubbed reply of two followed users and waits
 * for both rows. It checks that the first request asks for page 1, then clicks the first row and
 * checks which screen and user id it opens.
 */
package com.ixrilia.hs.ui.user.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.personal.SellerPersonalActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The follow list shows the users the user follows, page 1 of 20; a row opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowActivityTest {

    @Test
    public void followListOpensAFollowedUsersPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Signed-in state is stored before the activity starts so its first request is made as
        // that user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // be_followed_list carries ids 7 and 8; row 0 maps to id 7.
        backend.answer("appv2/userfellow", "{\"status\":1,\"info\":\"\",\"data\":{\"be_followed_list\":["
                + "{\"id\":7,\"user_nicename\":\"Tea Shop\"},{\"id\":8,\"user_nicename\":\"Ann\"}]}}");

        Intent intent = new Intent(app, UserFollowActivity.class).putExtra("isFollow", true);
        UserFollowActivity activity = Robolectric.buildActivity(UserFollowActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_user_follow);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // cur_page is the paging parameter this endpoint takes, held as a string in the query map.
        assertEquals("1", backend.calls("appv2/userfellow").get(0).query.get("cur_page"));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerPersonalActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels as a long extra; the -1 default makes a missing extra fail the check
        // instead of matching.
        assertEquals(7L, next.getLongExtra("user_id", -1));
    }
}
