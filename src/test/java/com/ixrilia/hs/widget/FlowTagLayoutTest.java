package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.widget.flow.FlowTagLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag flow in multi-check mode (as the satisfaction page sets it): tags wrap onto a second
 * line when the row is full, each tap toggles its tag, and the listener gets the checked
 * positions; new adapter data starts unchecked.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    private List<Integer> selected = new ArrayList<>();

    @Test
    public void multiModeTogglesTags() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlowTagLayout layout = new FlowTagLayout(activity);
        layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        layout.setOnTagSelectListener((parent, list) -> selected = list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("Fast", "Polite", "Clear")));
        layout.setAdapter(adapter);
        assertEquals(3, layout.getChildCount());

        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
        // simple_list_item_1 fills the width, so each tag takes a line of its own.
        assertTrue(layout.getChildAt(1).getTop() > layout.getChildAt(0).getTop());

        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(0, 2), selected);
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2), selected);
        assertFalse(layout.getChildAt(0).isSelected());

        adapter.add("Patient");
        assertEquals(4, layout.getChildCount());
        assertFalse(layout.getChildAt(2).isSelected());
    }
}
