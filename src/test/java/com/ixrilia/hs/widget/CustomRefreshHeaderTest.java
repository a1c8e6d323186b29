/*
 * Pulls a SmoothRefreshLayout down with synthetic touches and checks the two image views in the
 * header at each stage: a short pull, a long pull, the release and refreshComplete. After the
 * release and after completion, the main looper is advanced so the layout's timed scrolls can run.
 * The shared list counts the onRefreshBegin calls, which shows that the release really started a
 * refresh.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

/**
 * The pull-to-refresh header of the list pages: a short pull shows the still pair of images, a
 * pull past the threshold swaps in the spinning pair, letting go refreshes with them turning, and
 * the end of the refresh puts the still pair back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRefreshHeaderTest {

    /**
     * Holds one entry per onRefreshBegin call; each test method gets a fresh instance from JUnit,
     * so it starts empty.
     */
    private final List<Boolean> begun = new ArrayList<>();

    @Test
    public void pullSwapsToSpinnerAndResetRestores() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmoothRefreshLayout layout = new SmoothRefreshLayout(activity);
        // The content fills the full 1500 px height, so a downward drag pulls the header rather
        // than scrolling the content.
        layout.addView(new View(activity), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500));
        CustomRefreshHeader header = new CustomRefreshHeader(activity);
        layout.setHeaderView(header);
        layout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                begun.add(isRefresh);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        // Laying out by hand sizes the header before the touches, so the refresh threshold has a
        // real height to compare against.
        layout.layout(0, 0, 1080, 1500);
        View still = header.findViewById(R.id.view_header_rotate);
        View spinner = header.findViewById(R.id.view_rotate);

        long t = SystemClock.uptimeMillis();
        // The gesture goes downward, from y 100 to 140, which is only 40 px; that stays short of
        // the threshold, so the still pair remains visible.
        touch(layout, t, MotionEvent.ACTION_DOWN, 100);
        touch(layout, t + 10, MotionEvent.ACTION_MOVE, 120);
        touch(layout, t + 20, MotionEvent.ACTION_MOVE, 140);
        assertEquals(View.VISIBLE, still.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
        // Jumping to y 600 makes the pull 500 px, which is past the threshold, so the header swaps
        // to the spinner.
        touch(layout, t + 30, MotionEvent.ACTION_MOVE, 600);
        assertEquals(View.GONE, still.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        touch(layout, t + 40, MotionEvent.ACTION_UP, 600);
        // Idling the main looper for one second lets the release scroll settle at the refreshing
        // position; only then is onRefreshBegin called and the spinner animation attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, begun.size());
        assertNotNull(spinner.getAnimation());

        // Completion starts the closing scroll; two seconds of idle time let it finish, so the
        // header has reset by the time of the asserts.
        layout.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, still.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
        // A null animation shows that the reset cleared the spinner's rotation and did not just
        // hide the view.
        assertNull(spinner.getAnimation());
    }

    private static void touch(View view, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 500, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
