/*
 * Checks the advanced-search tag view inflated from its item layout. It shows the text it was
 * given and, when tapped, passes its group and index positions to the listener. The test also
 * inflates the home page layout to check that its refresh container is the custom refresh layout.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.widget.recycler_view_tab.CustomRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The advanced-search tag inflated from its item layout shows its title and reports a tap with
 * its group and index; the home page layout inflates with its refresh container.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvanceLabelViewTest {

    /**
     * Both start at -1, which no position here uses, so a tap that never reaches the listener
     * fails the checks.
     */
    private int group = -1;
    private int index = -1;

    @Test
    public void tapReportsGroupAndIndex() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View item = LayoutInflater.from(activity).inflate(R.layout.item_advance_search_tag, null);
        AdvanceLabelView label = item.findViewById(R.id.advance_label);
        label.setText("Peaty", Typeface.DEFAULT_BOLD);
        label.setParentPosition(1);
        label.setChildrenPosition(4);
        // The tag id is set, but this callback does not report it.
        label.setTagId(77);
        label.setListener(new LabelClickListener() {
            @Override
            public void onLabelViewClick(View v, int groupIndex, int labelIndex) {
                group = groupIndex;
                index = labelIndex;
            }

            @Override
            public void onLabelTextClick(String watermark, int labelId) {
            }

            @Override
            public void onItemChecked(int groupPositon, int childPosition) {
            }
        });
        assertEquals("Peaty", label.getText().toString());

        // The click is handled synchronously, so the fields are set as soon as performClick
        // returns.
        label.performClick();
        assertEquals(1, group);
        assertEquals(4, index);

        // Inflated without a parent; the refresh view must be built as the custom class.
        View home = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
        assertTrue(home.findViewById(R.id.smooth_refresh_layout) instanceof CustomRefreshLayout);
    }
}
