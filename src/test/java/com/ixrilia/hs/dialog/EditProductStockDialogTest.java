/*
 * Stores a phone number in preferences, shows the stock notice in a bare AppCompatActivity and
 * taps the service row. It then checks the dial intent Robolectric recorded and that the fragment
 * manager no longer holds the notice.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixrilia.hs.util.PreferenceHelper;

/**
 * The stock notice's service row dials the stored customer-service number and closes the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProductStockDialogTest {

    @Test
    public void serviceRowDialsTheServicePhone() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        // The number is written before the dialog is shown. The expected intent data is this exact
        // string behind the tel: scheme, so any change to how the dialog builds the URI breaks the
        // assertion below.
        PreferenceHelper.setServiceVersion("4001234567");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new EditProductStockDialog().show(activity.getSupportFragmentManager(), "stock");
        // DialogFragment.show only commits a transaction. Idling the main looper runs it; without
        // this, findFragmentByTag returns null and getView fails.
        shadowOf(Looper.getMainLooper()).idle();
        EditProductStockDialog dialog = (EditProductStockDialog) activity.getSupportFragmentManager().findFragmentByTag("stock");

        dialog.getView().findViewById(R.id.service_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("stock"));
    }
}
