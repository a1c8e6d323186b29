/*
 * Shows the product menu sheet with a listener that appends a word for each callback and checks
 * which views carry the reward and share labels. It then taps share and checks the word trail and
 * that the sheet closed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
 * The product menu sheet shows reward, function and share; tapping share reaches only the share
 * action and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShareDialogTest {

    /**
     * Starts empty, and each callback appends its own word, so any extra or repeated callback
     * shows up, as in "rewardshare".
     */
    private String action = "";

    @Test
    public void shareRowRunsShare() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProductShareDialog dialog = new ProductShareDialog();
        dialog.setListener(new ProductShareDialog.OnMenuActionListener() {
            @Override
            public void onRewardClick() {
                action += "reward";
            }

            @Override
            public void onFunctionClick() {
                action += "function";
            }

            @Override
            public void share() {
                action += "share";
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "menu");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals(activity.getString(R.string.reward),
                ((TextView) view.findViewById(R.id.tv_my_store_order)).getText().toString());
        assertEquals(activity.getString(R.string.share),
                ((TextView) view.findViewById(R.id.tv_report)).getText().toString());

        view.findViewById(R.id.tv_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly "share" means the tap reached the share callback alone, and only once.
        assertEquals("share", action);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("menu"));
    }
}
