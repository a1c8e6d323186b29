/*
 * Opens the picker visible so the list and side bar get laid out. It waits until both have content
 * and size, then sends one touch-down at a height derived from the bar and reads the letter tip.
 */
package com.ixrilia.hs.ui.login.area;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The area-code picker lists the areas; touching a letter on its side bar shows that letter.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedCountryAreaActivityTest {

    @Test
    public void touchingALetterShowsIt() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        SelectedCountryAreaActivity activity = Robolectric.buildActivity(SelectedCountryAreaActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.list_view);
        SideBar sideBar = activity.findViewById(R.id.side_bar);
        // The touch position is derived from the bar's height, so the bar must be measured first;
        // a zero height would put every touch at the top.
        TestApp.waitFor(() -> list.getChildCount() > 0 && sideBar.getHeight() > 0);
        // y = height * 12.5 / 26 is the middle of the 13th of 26 equal bands. For a height of 520
        // that gives 250, and 250 / 20 = 12.5 selects index 12, the 13th letter, which the test
        // expects to be M.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, sideBar.getHeight() * 12.5f / 26, 0));
        assertEquals("M", ((TextView) activity.findViewById(R.id.tv_char_tip)).getText().toString());
    }
}
