/*
 * Covers two ways ConfirmDialog gets onto the screen. In the first, PayOnSuccessActivity is built
 * with notifications off and the stored push-prompt stamp eight days back; the test then finds the
 * dialog it shows under the empty tag, checks its title, message and both button texts, and taps
 * OK to see an application-details settings intent started. In the second, a ConfirmDialog is
 * shown by hand, the left button is tapped, and the test checks that the fragment is removed and
 * the dismiss listener ran.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.pay.PayOnSuccessActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BaseActivity.showConfirmDialog as the pay-success page uses it: with notifications off and the
 * last prompt over a week ago, it asks to open push; OK opens the app's settings and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void okRunsTheListenerAndDismisses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        // The NotificationManager shadow is set to report notifications as disabled before the
        // activity is created.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, so the stored stamp is eight days before now.
        PreferenceHelper.setOpenPushStamp(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);

        PayOnSuccessActivity activity = Robolectric.buildActivity(PayOnSuccessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity shows the dialog with an empty tag, so it is looked up with "", and the
        // result is cast to ConfirmDialog.
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        TextView title = dialog.getView().findViewById(R.id.dialog_title);
        TextView message = dialog.getView().findViewById(R.id.tv_message);
        TextView left = dialog.getView().findViewById(R.id.check_cancel);
        TextView ok = dialog.getView().findViewById(R.id.check_ok);
        assertEquals(activity.getString(R.string.open_push_title), title.getText().toString());
        assertEquals(activity.getString(R.string.open_push_pay_success_message), message.getText().toString());
        assertEquals(activity.getString(R.string.next_time_speak), left.getText().toString());
        assertEquals(activity.getString(R.string.open_now), ok.getText().toString());

        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the OK tap launched, whose action must be the
        // app-details settings screen.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void closingTellsTheDismissListener() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage("Turn on push?");
        // A one-element array lets the lambda set a flag, since a captured local variable must be
        // effectively final.
        boolean[] dismissed = new boolean[1];
        dialog.setDismissListener(() -> dismissed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.check_cancel).performClick();
        // Advances 300 ms so any delayed dismissal work has run before the tag lookup and flag
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(dismissed[0]);
    }
}
