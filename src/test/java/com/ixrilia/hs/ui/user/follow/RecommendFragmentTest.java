/*
 * Checks the follow-all action of the recommended-users fragment. Two users are built in memory,
 * and the fragment is hosted in a bare FragmentActivity through commitNow so it is attached at
 * once. A synthetic view carrying the follow-all id is fed to clickView. The test then waits first
 * for the follow request and then for the next started activity.
 */
package com.ixrilia.hs.ui.user.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Follow all" on the recommended users follows the ones not yet followed and opens the follow list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Test
    public void followAllFollowsTheUnfollowedAndOpensTheList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A user id and token are stored so the app is signed in when the follow request is made.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        ArrayList<UserFollowPeopleListModel> users = new ArrayList<>();
        // The loop gives author 7 with is_follow 0 and author 8 with is_follow 1, so only 7 is not
        // yet followed.
        for (int i = 0; i < 2; i++) {
            UserFollowPeopleListModel user = new UserFollowPeopleListModel();
            user.setAuthor(7 + i);
            user.setIs_follow(i);
            users.add(user);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = RecommendFragment.newInstance(users);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A bare View carrying the button's id is enough, because clickView is handed the view
        // directly instead of receiving a real tap.
        View followAll = new View(app);
        followAll.setId(R.id.tv_one_follow);
        fragment.clickView(followAll);
        TestApp.waitFor(() -> !backend.calls("appv6_6/followPartSeller").isEmpty());
        // Only seller 7 is sent; 8 was already followed.
        assertEquals("7", backend.calls("appv6_6/followPartSeller").get(0).form.get("seller_ids[]"));
        // The one-element array lets the lambda store the Intent it polls for, since a captured
        // local variable must be effectively final.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(UserFollowPeopleListActivity.class.getName(), next[0].getComponent().getClassName());
        // type 1 is the extra the opened follow list receives.
        assertEquals(1, next[0].getIntExtra("type", 0));
    }
}
