/*
 * Inflates the evaluation row layout, fills its ExpandableTextView with text and re-measures the
 * row after each change. It then checks the maxLines of the inner text view, the label on the
 * toggle and whether the toggle bar is visible. The view decides whether to collapse during
 * measurement, which is why each setText is followed by a measure pass before the asserts.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The evaluation row's collapsible text: a text longer than eight lines is cut to eight with the
 * "Expand" toggle shown; tapping the toggle shows the whole text and turns it to "Collapsed".
 * A short text shows no toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void longTextCollapsesToEightLinesAndExpandsOnTap() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Inflated with no parent; setContentView then attaches the row to the activity window.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_evaluation_list, null);
        activity.setContentView(row);
        ExpandableTextView content = row.findViewById(R.id.tv_content);
        TextView text = content.findViewById(R.id.expandable_text);
        TextView toggle = content.findViewById(R.id.expand_collapse);
        View toggleBar = content.findViewById(R.id.expand_parent);

        // Builds 12 lines separated by newlines; that is four more than the eight-line collapse
        // limit.
        StringBuilder lines = new StringBuilder("line 1");
        for (int i = 2; i <= 12; i++) {
            lines.append('\n').append("line ").append(i);
        }
        content.setText(lines.toString());
        // Measures at a width of exactly 1080 and an unspecified height, so the text sets the
        // row's height and the view can count its lines.
        measure(row);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, toggleBar.getVisibility());
        assertEquals(8, text.getMaxLines());
        assertEquals("Expand", toggle.getText().toString());

        // The label flips as soon as the toggle is tapped; the looper is then idled so that any
        // expand animation can finish before the row is measured again.
        toggle.performClick();
        assertEquals("Collapsed", toggle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        measure(row);
        // Only checks that the limit is no longer eight, since the expanded value is left to the
        // view.
        assertTrue(text.getMaxLines() != 8);

        // The same view is reused; a one-line text must hide the toggle bar it showed before.
        content.setText("Good wine");
        measure(row);
        assertEquals(View.GONE, toggleBar.getVisibility());
    }

    private static void measure(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
    }
}
