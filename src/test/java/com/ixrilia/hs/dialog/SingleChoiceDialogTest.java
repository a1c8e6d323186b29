/*
 * Builds a SingleChoiceDialog on a bare AppCompatActivity and sets its message, its OK text and an
 * OK listener that copies isChecked into a field. It then checks the laid-out views, ticks the box
 * and clicks OK. The main looper is idled after show and again after the click, so the fragment
 * transaction and the dismiss have both run before the asserts.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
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
 * The message dialog with a check box: without a title the title row is hidden; OK runs its
 * listener, which can read the ticked box, and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChoiceDialogTest {

    /**
     * Boxed, so it stays null until the OK listener runs; assertTrue on a null Boolean would throw
     * rather than pass.
     */
    private Boolean checkedOnOk;

    @Test
    public void okReadsTheCheckBox() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setMessage("Delete this draft?");
        dialog.setOkText("Delete");
        // The listener reads the dialog when OK is clicked, so it sees the box ticked just before
        // the click, not the state at show time.
        dialog.setOkListener(() -> checkedOnOk = dialog.isChecked());
        dialog.show(activity.getSupportFragmentManager(), "choice");
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        assertEquals(View.GONE, view.findViewById(R.id.dialog_title).getVisibility());
        assertEquals("Delete this draft?", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Delete", ((TextView) view.findViewById(R.id.check_ok)).getText().toString());

        ((CheckBox) view.findViewById(R.id.check_box)).setChecked(true);
        view.findViewById(R.id.check_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkedOnOk);
        // A null lookup by the show tag proves that OK also dismissed the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("choice"));
    }
}
