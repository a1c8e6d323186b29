/*
 * Shows the push prompt with a title and checks that the title view carries it. It then taps
 * confirm and checks the settings intent that was started and that the prompt was removed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lottery push prompt shows its title and its button closes it and opens the app's
 * notification settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryOpenPushDialogTest {

    @Test
    public void confirmOpensNotificationSettings() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LotteryOpenPushDialog dialog = LotteryOpenPushDialog.newInstance("Turn on push to hear about the draw");
        dialog.show(activity.getSupportFragmentManager(), "push");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Turn on push to hear about the draw",
                ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());

        // No idle is needed before reading the title. One is needed after the click so that any
        // dismissal transaction runs before findFragmentByTag.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent's data must be a URI whose scheme-specific part is the package name. This is
        // the form ACTION_APPLICATION_DETAILS_SETTINGS uses to choose which app's details to show.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        // Null means confirm also dismissed the prompt, not only started the settings screen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("push"));
    }
}
