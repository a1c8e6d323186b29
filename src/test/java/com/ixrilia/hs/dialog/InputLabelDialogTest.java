/*
 * Shows the label input and confirms twice, first with only spaces and then with a padded label.
 * After each attempt it checks the stored label, the toast and whether the dialog is still
 * attached.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The label input as the add-label page opens it: a blank label is refused with a hint and the
 * dialog stays; a typed label reaches the confirm callback trimmed and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InputLabelDialogTest {

    /**
     * Stays null until the confirm listener runs, so the first assertNull proves the blank input
     * never reached it.
     */
    private String label;

    @Test
    public void blankIsRefusedAndLabelIsConfirmed() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final InputLabelDialog dialog = InputLabelDialog.newInstance();
        // The listener reads getInputText at confirm time, so the value checked is what the dialog
        // returns, not the raw EditText text.
        dialog.setConfirmListener(() -> label = dialog.getInputText());
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.getView().findViewById(R.id.et_input);

        // Three spaces count as blank, so the text is trimmed before the empty check.
        input.setText("   ");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(label);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        // The toast's view is cast to TextView to read the hint it shows.
        assertEquals(activity.getString(R.string.input_label_content),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        input.setText(" Smoky ");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // " Smoky " arrives as "Smoky", so getInputText trims before returning.
        assertEquals("Smoky", label);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
