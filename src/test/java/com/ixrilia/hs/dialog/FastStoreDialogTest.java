/*
 * Shows the code dialog, types a code into the EditText inside its scan-code input view and taps
 * OK. It checks that the OK listener can read that same code back through getScanCode.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.widget.ScanQRCodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code dialog: OK hands the typed code to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FastStoreDialogTest {

    @Test
    public void okGivesTheTypedCode() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FastStoreDialog dialog = FastStoreDialog.newInstance();
        // A one-element array lets the lambda store the code, because a lambda cannot assign a
        // local variable.
        String[] code = new String[1];
        dialog.setOkListener(() -> code[0] = dialog.getScanCode());
        dialog.show(activity.getSupportFragmentManager(), "store");
        shadowOf(Looper.getMainLooper()).idle();

        ScanQRCodeInputView input = dialog.getView().findViewById(R.id.scan_code_view);
        EditText field = input.getInputCodeEditText();
        field.setText("SF1234567");
        // No looper idle follows the click, so the assertion relies on the OK listener running
        // synchronously inside performClick.
        dialog.getView().findViewById(R.id.check_ok).performClick();
        assertEquals("SF1234567", code[0]);
    }
}
