/*
 * Opens the refund input with a price of 50 and postage of 10 and checks the title text. It then
 * confirms once with an amount over the limit and once with the limit itself, counting confirm
 * callbacks in a field.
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
 * The refund-amount input: the title shows the highest refund; an amount above it is refused with
 * a toast and the dialog stays; an amount within it confirms and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    /**
     * Incremented by the confirm listener. A count rather than a flag shows whether confirm fired
     * more than once.
     */
    private int confirmed;

    @Test
    public void amountAbovePriceIsRefused() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InputDialog dialog = InputDialog.newInstanceWithPrice(50, 10);
        dialog.setConfirmListener(() -> confirmed++);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.getView().findViewById(R.id.tv_title);
        // The expected title joins three strings: the max-refund label, an ideographic space
        // (U+3000), the price formatted with 50 and the postage formatted with 10.
        assertEquals(activity.getString(R.string.max_refund_price) + "\u3000"
                        + activity.getString(R.string.dollars_space_format, 50)
                        + activity.getString(R.string.order_postage_format, 10),
                title.getText().toString());
        EditText input = dialog.getView().findViewById(R.id.et_input);

        input.setText("51");
        // confirmInput is called directly instead of clicking a button. 51 is refused even though
        // it is below price plus postage (60), so the limit checked is the price of 50 alone.
        dialog.confirmInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, confirmed);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals(activity.getString(R.string.input_refund_price),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // Padding spaces around 50 are accepted, so the input is trimmed before the check, and the
        // limit itself is allowed.
        input.setText(" 50 ");
        dialog.confirmInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
