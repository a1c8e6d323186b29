/*
 * Hosts NewMineFragment in a bare FragmentActivity and stubs the shop base info reply for user 42.
 * It then checks that the name from the reply appears somewhere in the window and that the profile
 * was requested once. User id and authorization are set before the fragment is attached, because
 * the stubbed path embeds the id.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "my" profile page (nothing in the build opens it; see README): it loads the user's own profile
 * from the backend and shows the name it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMineFragmentTest {

    @Test
    public void loadsTheUsersOwnProfileAndShowsItsName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The stubbed path carries this id (42). Changing it means changing the path in the answer
        // and in the call check as well.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_6/shop/42/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"user\":"
                + "{\"user_name\":\"Robert\",\"is_seller\":0}}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewMineFragment()).commitNow();
        // the page builds its content 400 ms after its view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The name's view is not looked up by id. Instead the whole decor tree is searched for a
        // TextView showing "Robert".
        TestApp.waitFor(() -> findText(activity.getWindow().getDecorView(), "Robert") != null);
        // Exactly one call shows the profile is fetched once, even though the content is built
        // after a delay.
        assertEquals(1, backend.calls("appv6_6/shop/42/getShopBaseInfo").size());
    }

    /**
     * Depth-first search that returns the first TextView whose characters equal the given text,
     * trying children in index order. It returns null when nothing matches, including for a view
     * that is neither a TextView nor a ViewGroup.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
