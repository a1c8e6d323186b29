/*
 * Builds two menu rows, shows the menu, lays out its list and checks the second row's text. It
 * then taps that row and checks the text and position the listener received and that the menu was
 * removed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bottom menu lists the rows it is given; tapping one reports its text and position and
 * closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class IosMenuPickerDialogTest {

    private String picked;
    /**
     * Starts at -1 so that a listener which never fires cannot pass the position check.
     */
    private int pickedPosition = -1;

    @Test
    public void tappedRowIsReported() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<CommonMenuModel> rows = new ArrayList<>();
        rows.add(new CommonMenuModel("Report", 0));
        // A colour resource is passed as the second argument here, while the first row passes 0.
        rows.add(new CommonMenuModel("Block", R.color.color_ED4A42));
        IosMenuPickerDialog dialog = IosMenuPickerDialog.newInstance(rows);
        dialog.setListener((text, position) -> {
            picked = text;
            pickedPosition = position;
        });
        dialog.show(activity.getSupportFragmentManager(), "menu");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getView().findViewById(R.id.list_view);
        // A ListView creates no children until it is laid out. populateItems makes Robolectric
        // build them so that getChildCount and getChildAt work.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Block", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_menu)).getText().toString());

        // Position 1 is the Block row, so the callback should receive "Block" and 1.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Block", picked);
        assertEquals(1, pickedPosition);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("menu"));
    }
}
