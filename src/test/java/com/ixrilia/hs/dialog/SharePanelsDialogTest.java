/*
 * Shows the share sheet with a title and checks the title view. It then taps the moments icon and
 * checks the channel index the share listener received and that the sheet was removed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
 * The share sheet as the book-list page opens it: it shows the given title, the WeChat-moments
 * icon reports channel 2 to the page's share listener, and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelsDialogTest {

    /**
     * Starts at -1 so that a listener which never fires cannot pass as channel 2.
     */
    private int channel = -1;

    @Test
    public void momentsIconReportsItsChannel() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // newInstance takes only the title, which must reach tv_share_title unchanged.
        SharePanelsDialog dialog = SharePanelsDialog.newInstance("Summer reads");
        dialog.setOnShareListener(index -> channel = index);
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer reads",
                ((TextView) dialog.getView().findViewById(R.id.tv_share_title)).getText().toString());

        dialog.getView().findViewById(R.id.iv_weixin_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the value tied to iv_weixin_circle, so changing that mapping breaks this
        // check.
        assertEquals(2, channel);
        // Null means the tap dismissed the sheet after reporting the channel.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
