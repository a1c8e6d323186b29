/*
 * Drives the publish progress fragment inside the main tab activity opened on tab 2, with a stored
 * user session and a stubbed social card reply. That reply's message has status 2 and a remaining
 * time. The find helper walks the activity's fragment tree, including the child fragment managers
 * of added fragments, because the progress fragment can sit nested under the tab. The tests check
 * three things: the formatted time left; that advancing the main looper past the remaining time
 * requests the social card again; and that granting all three permissions starts the recorder with
 * page code 5.
 */
package com.ixrilia.hs.ui.publish.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The publish progress on the social tab: while the user's post waits (status 2) the tab shows the
 * time left instead of a card, and when the wait is over the tab asks for the next card.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishProgressFragmentTest {

    @Test
    public void waitingPostShowsTheTimeLeftOnTheSocialTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A user id and token are stored before the activity is built, so the social tab opens
        // with this session already in place.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_8/socialCard", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":"
                + "{\"status\":2,\"content\":\"\",\"remain_time\":125,\"total_time\":300,\"end_time\":0}}}");
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 2)).setup().get();

        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        PublishProgressFragment[] shown = new PublishProgressFragment[1];
        // The test waits for the fragment's view as well as the fragment, because the view is read
        // right after.
        TestApp.waitFor(() -> (shown[0] = find(activity.getSupportFragmentManager())) != null
                && shown[0].getView() != null);
        TextView time = shown[0].getView().findViewById(R.id.tv_time);
        // Waits for the first write of the label. 125 s formats as 02:05, and the pattern below
        // also accepts 01:xx, in case time passed before the check.
        TestApp.waitFor(() -> time.getText().length() > 0);
        // 125 s were left when the card came; the clock may have run a few seconds since.
        assertTrue(time.getText().toString(), time.getText().toString().matches("0[12]:[0-5][0-9] left"));
    }

    @Test
    public void endOfTheWaitLoadsTheNextCard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // The wait here is only 2 s, so idling the looper for 3 s below runs past its end.
        backend.answer("appv6_8/socialCard", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":"
                + "{\"status\":2,\"content\":\"\",\"remain_time\":2,\"total_time\":300,\"end_time\":0}}}");
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 2)).setup().get();
        TestApp.waitFor(() -> find(activity.getSupportFragmentManager()) != null);
        // Counts the card requests made so far, including the first load, so the poll below needs
        // one more than this.
        int cardsBefore = backend.calls("appv6_8/socialCard").size();

        // Advances the main looper's fake clock by 3 s, running every task posted for that span,
        // which is one second past the remaining time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.waitFor(() -> backend.calls("appv6_8/socialCard").size() > cardsBefore);
    }

    @Test
    public void grantingThePermissionsOpensTheRecorderAsThisPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_8/socialCard", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":"
                + "{\"status\":2,\"content\":\"\",\"remain_time\":125,\"total_time\":300,\"end_time\":0}}}");
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 2)).setup().get();
        PublishProgressFragment[] shown = new PublishProgressFragment[1];
        TestApp.waitFor(() -> (shown[0] = find(activity.getSupportFragmentManager())) != null);
        // Drains the queue of started activities, so the next read returns only what the
        // permission result starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what the tab opened on its own
        }

        int granted = android.content.pm.PackageManager.PERMISSION_GRANTED;
        // Calls the fragment's permission callback directly, with request code 1 and all three
        // results granted, instead of going through a system dialog.
        shown[0].onRequestPermissionsResult(1, new String[]{"audio", "camera", "storage"},
                new int[]{granted, granted, granted});
        // Reads the intent that the granted result started.
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        // The same page code as a tap that needs no permission request.
        assertEquals(5, recorder.getIntExtra("from_page", 0));
    }

    /**
     * Searches depth first: it checks each fragment before that fragment's children and returns
     * the first PublishProgressFragment it meets. It skips the child managers of fragments that
     * are not added, and returns null when none is found.
     */
    private static PublishProgressFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof PublishProgressFragment) return (PublishProgressFragment) f;
            PublishProgressFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
