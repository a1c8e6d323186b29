/*
 * Drives the settings screen started without extras, where each option is a ListView row. open
 * builds the activity and has the ListView inflate its rows, and clickRow clicks a row by position
 * with the inflated child as the view. The tests rely on the row order: 0 is account, 4 is cache
 * and 5 is about. Sign-out goes through a ConfirmDialog that is found among the fragments and
 * confirmed.
 */
package com.ixrilia.hs.ui.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.user.AboutActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen as the seller centre's gear opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    private SystemSettingActivity open() {
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.list_view)).populateItems();
        return activity;
    }

    /**
     * The position is also passed as the id, and the child view comes from the populated rows, so
     * open must have run first.
     */
    private static void clickRow(SystemSettingActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void accountRowOpensTheAccountManager() {
        SystemSettingActivity activity = open();
        clickRow(activity, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), next.getComponent().getClassName());
        // type 0 selects the account screen; the -1 default makes a missing extra fail.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SystemSettingActivity activity = open();
        // A 4096-byte file in a subfolder of the cache directory, so clearing has to remove nested
        // files too.
        File junk = new File(activity.getCacheDir(), "img/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        clickRow(activity, 4);
        assertFalse(junk.exists());
        ListView list = activity.findViewById(R.id.list_view);
        // After clearing, the row's description must equal zero bytes formatted by Formatter for
        // this context.
        assertEquals(Formatter.formatFileSize(activity, 0), ((SystemOptionModel) list.getAdapter().getItem(4)).getDescription());
    }

    @Test
    public void aboutRowOpensAbout() {
        SystemSettingActivity activity = open();
        clickRow(activity, 5);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutAfterConfirmingClearsTheLogin() {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        SystemSettingActivity activity = open();
        // Confirms the stored id and token count as signed in, so the later false shows an actual
        // change.
        assertTrue(IntentLauncher.isLogin());
        activity.findViewById(R.id.btn_logout).performClick();
        // The dialog is added through the fragment manager; idling the main looper lets that
        // transaction run before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        // check_ok is the confirm button; the login is cleared and the screen finishing is checked
        // with no further looper step.
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        assertFalse(IntentLauncher.isLogin());
        assertTrue(activity.isFinishing());
    }
}
