/*
 * Drives the publish screen through two picker round trips, building each screen with Robolectric
 * and handing its result back by hand. The stubbed backend supplies the audit status, a follow
 * list of two people and a music list of one song. The test ticks the second person and returns
 * the picker's result to the publish screen. It then reopens the picker to check that its launch
 * intent carries exactly that person, and finally picks the only song and looks for its name in
 * the screen's own music row. The second friends click has to come after the first result is
 * received, because the reopened picker's extra is expected to hold the tick.
 */
package com.ixrilia.hs.ui.show_order.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.friend.FriendsCheckedListActivity;
import com.ixrilia.hs.ui.show_order.music.AddMusicActivity;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The publish screen's friends and music: a friend ticked in the friends picker comes back shown
 * and stays ticked when the picker is opened again; a song picked in the music list is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishShowFriendsMusicTest {

    /**
     * Each step below depends on the one before it: the reopened picker is only checked after a
     * result has been delivered, and the music pick reuses the same publish screen.
     */
    @Test
    public void pickedFriendAndMusicAreShownOnThePublishScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // These preferences are written before the publish screen is built, because setup()
        // creates the screen at once and it reads them while starting.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        PreferenceHelper.setFirstPublishDynamicInstructions(true);
        backend.answer("appv6_8/getUserDynamicAuditStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"type\":0}}");
        // Two people come back, so the count of 2 awaited below depends on this answer; the second
        // entry's author value of 40 is what the reopened picker must carry.
        backend.answer("appv6_6/getBuyerOtherFollowList", "{\"status\":1,\"info\":\"\",\"data\":"
                + "[{\"id\":3,\"author\":30,\"user_name\":\"Ann\"},{\"id\":4,\"author\":40,\"user_name\":\"Bo\"}]}");
        backend.answer("appv6_8/getMusicList", "{\"status\":1,\"info\":\"\",\"data\":"
                + "[{\"id\":7,\"musicName\":\"Night\",\"musicAuthor\":\"Kay\"}]}");
        // setup() runs create, start and resume; the 200 ms idle then lets the work the screen
        // posted to the main looper run before any click.
        PublishSellerShowActivity publish = Robolectric.buildActivity(PublishSellerShowActivity.class,
                new Intent(app, PublishSellerShowActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        publish.findViewById(R.id.tv_friend_arrow).performClick();
        // Reading the next started-for-result request removes it from the shadow's record, so the
        // later read returns only the second launch.
        ShadowActivity.IntentForResult open = shadowOf(publish).getNextStartedActivityForResult();
        // The picker is built from the exact intent the publish screen sent, so it sees whatever
        // extras that screen passed.
        FriendsCheckedListActivity friends = Robolectric.buildActivity(FriendsCheckedListActivity.class, open.intent).setup().get();
        ListView people = friends.findViewById(R.id.list_view);
        // The follow list loads asynchronously, so ticking has to wait until both stubbed people
        // are in the adapter.
        TestApp.waitFor(() -> people.getAdapter().getCount() == 2);
        // Position 1 is the second stubbed person, whose author is 40.
        people.setItemChecked(1, true);
        // The picker's result intent is read straight after this click, so the click is expected
        // to have set it.
        friends.findViewById(R.id.tv_empty).performClick();
        // Separately built activities do not pass results to each other, so the picker's result is
        // delivered to the publish screen together with the original request intent.
        shadowOf(publish).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.friend_list_recycler_view).getVisibility());

        // Reopening the picker after the result lets the test see what the publish screen now
        // passes in as already ticked.
        publish.findViewById(R.id.tv_friend_arrow).performClick();
        ArrayList<UserFollowPeopleListModel> ticked = shadowOf(publish).getNextStartedActivityForResult()
                .intent.getParcelableArrayListExtra("data");
        // One entry with author 40: ticking position 1 maps to the second person of the stubbed
        // list.
        assertEquals(1, ticked.size());
        assertEquals(40, ticked.get(0).getAuthor());

        publish.findViewById(R.id.iv_add_music).performClick();
        open = shadowOf(publish).getNextStartedActivityForResult();
        // The music button must launch the music list screen, which is then built from that same
        // intent.
        assertEquals(AddMusicActivity.class.getName(), open.intent.getComponent().getClassName());
        AddMusicActivity music = Robolectric.buildActivity(AddMusicActivity.class, open.intent).setup().get();
        ListView songs = music.findViewById(R.id.list_view);
        TestApp.waitFor(() -> songs.getAdapter().getCount() == 1);
        // A click with a null view and id 0 on position 0 selects the only song in the list.
        songs.performItemClick(null, 0, 0);
        shadowOf(publish).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(music).getResultIntent());
        // The gallery's tiles hold views of the same ids; the screen's own music row is a child of the root.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) publish.findViewById(android.R.id.content)).getChildAt(0);
        // Only the root's direct children are scanned, and the last one with the music_layout id
        // wins; if none matches, shown stays null and the assertion below throws
        // NullPointerException.
        View shown = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.music_layout) shown = root.getChildAt(i);
        }
        // The author field of the row is expected to show the song's name, Night, rather than its
        // author value.
        assertEquals("Night", ((TextView) shown.findViewById(R.id.tv_music_author)).getText().toString());
    }
}
