/*
 * Starts the follow-and-fans screen at position 1 for user 42 and checks the fans list it loads
 * from the stubbed endpoint. That endpoint's path carries the user id. The test waits for the
 * adapter to show both stubbed fans, then checks three things: the page size sent, the first row's
 * name and the screen title.
 */
package com.ixrilia.hs.ui.user.follow.personal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's fans: position 1 opens the fans list of the given user, which asks for that user's
 * first page of twenty and lists the fans by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndFansTabActivityTest {

    @Test
    public void fansTabListsTheUsersFans() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The path embeds 42, the same id put on the Intent below as the id extra.
        backend.answer("appv6_7/42/getFollowUserList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":5,\"user_name\":\"Bea\",\"user_avatar\":\"\",\"signature\":\"hi\",\"is_follow\":0},"
                + "{\"id\":6,\"user_name\":\"Cal\",\"user_avatar\":\"\",\"signature\":\"\",\"is_follow\":1}]}");
        Intent intent = new Intent(app, FollowAndFansTabActivity.class);
        // Passed as a long, matching the 42L embedded in the stubbed path.
        intent.putExtra("id", 42L);
        // Position 1 selects the fans view, whose title is checked against the be_entangled
        // string.
        intent.putExtra("position", 1);

        FollowAndFansTabActivity activity = Robolectric.buildActivity(FollowAndFansTabActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("20", backend.calls("appv6_7/42/getFollowUserList").get(0).query.get("size"));
        // Row 0 is the first fan in the reply.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bea", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(app.getString(R.string.be_entangled), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
