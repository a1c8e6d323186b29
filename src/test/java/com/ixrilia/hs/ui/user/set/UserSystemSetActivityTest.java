/*
 * Signs a user in through the preference store, opens the buyer-page settings screen and checks it
 * shows the stored user name. Tapping logout shows a ConfirmDialog, found among the activity's
 * fragments once the looper has run. Confirming it must clear the login and finish the screen.
 */
package com.ixrilia.hs.ui.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen the buyer page opens: it shows the signed-in user, and sign-out (after the
 * confirm dialog) clears the login and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSystemSetActivityTest {

    @Test
    public void signOutAfterConfirmingClearsTheLoginAndCloses() {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserName("Ann");
        UserSystemSetActivity activity = Robolectric.buildActivity(UserSystemSetActivity.class).setup().get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        activity.findViewById(R.id.logout).performClick();
        // Runs the pending fragment transaction so the dialog appears in the fragment list.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        // The looper is idled again after confirming, letting any posted work run before the login
        // and finishing checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IntentLauncher.isLogin());
        assertTrue(activity.isFinishing());
    }
}
