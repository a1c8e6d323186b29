/*
 * Covers two flow layouts. Both are fed fixed 300x100 TextView tags, then measured at a width of
 * exactly 1000 with an unbounded height and laid out. Because every tag has the same size, each
 * row break and each total height can be worked out and asserted. The first test uses
 * TagFlowLayout with a TagAdapter and its tap listener. The second uses LabelFlowLayout with an
 * ArrayAdapter, with spacing and then a row limit. In both tests, the shared taps list records the
 * positions the listeners report.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.ixrilia.hs.widget.label.LabelFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two tag rows of the search and label pages: tags wrap to a new row when the row is full, a
 * tap reports the tag's position, new data rebuilds the tags, and a row limit hides the rows past
 * it while still counting them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutsTest {

    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty list.
     */
    private final List<Integer> taps = new ArrayList<>();

    /**
     * A fixed size keeps the row breaks independent of font metrics: only widths of 300 px decide
     * where a row wraps.
     */
    private static TextView tag(AppCompatActivity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setWidth(300);
        view.setHeight(100);
        return view;
    }

    /**
     * The height is unspecified, so the measured height is whatever the rows need.
     */
    private static void measure(View layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
    }

    @Test
    public void tagFlowLayoutWrapsReportsTapsAndRebuilds() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        TagAdapter<String> adapter = new TagAdapter<String>(Arrays.asList("Red", "White", "Rose", "Sparkling")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return tag(activity, s);
            }
        };
        layout.setAdapter(adapter);
        layout.setOnTagClickListener((view, position, parent) -> taps.add(position));
        measure(layout);
        // Three tags share the first row, since 3 × 300 = 900 fits in 1000; the fourth would reach
        // 1200, so it wraps.
        assertEquals(layout.getChildAt(0).getTop(), layout.getChildAt(2).getTop());
        assertTrue(layout.getChildAt(3).getTop() > layout.getChildAt(2).getTop());

        // The tag is looked up through getTagView(3), which finds the tag by its adapter position.
        layout.getTagView(3).performClick();
        assertEquals(Arrays.asList(3), taps);

        // New data replaces the old tags instead of adding to them, so four children become two.
        adapter.refreshTags(Arrays.asList("Dry", "Sweet"));
        assertEquals(2, layout.getChildCount());
        assertEquals("Sweet", ((TextView) layout.getTagView(1)).getText().toString());
    }

    @Test
    public void labelFlowLayoutLimitsRowsAndReportsTaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LabelFlowLayout layout = new LabelFlowLayout(activity);
        layout.setHorizontalSpacing(10);
        layout.setVerticalSpacing(10);
        // Resource id 0 is passed because getView is overridden and builds each tag itself.
        layout.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c", "d", "e")) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                return tag(activity, getItem(position));
            }
        });
        layout.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        measure(layout);
        // Worked example: 300 + 10 + 300 + 10 + 300 = 920 fits in 1000, while a fourth tag would
        // need 1230. So a, b and c form one row and d and e form a second, which gives two lines
        // and a height of 100 + 10 + 100 = 210.
        assertEquals(2, layout.getMaxLine());
        assertEquals(210, layout.getMeasuredHeight());

        // With the limit set to one row, only the first row's height of 100 is kept, but
        // getMaxLine still counts both rows. Tag e, at index 4, sits on the hidden row and is laid
        // out with a width of 0.
        layout.setLimitLines(1);
        measure(layout);
        assertEquals(2, layout.getMaxLine());
        assertEquals(100, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(4).getWidth());

        // A tap on tag b reports its adapter position, 1.
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
