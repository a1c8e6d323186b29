/*
 * Drives a SmoothRefreshLayout that has the footer attached, first with synthetic touch events and
 * then with autoLoadMore. It checks which of the footer's two rows is visible and whether the
 * refresh listener fired. The layout is measured and laid out by hand at 1080x1500 before any
 * touch. The drag runs upward, from y 1000 to 600, which is the direction that pulls a footer into
 * view. The shared list records every onRefreshBegin flag, so the later asserts can count the
 * calls and inspect them.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The load-more footer: pulling up a list that has no more data shows "no more data" instead of
 * the loading row and loads nothing; once more data may come, a load shows the loading row again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRefreshFooterTest {

    /**
     * Gets the isRefresh flag of each onRefreshBegin call; in this library, false means a
     * load-more rather than a pull-down refresh.
     */
    private final List<Boolean> begun = new ArrayList<>();

    @Test
    public void pullWithoutMoreDataShowsNoMoreRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmoothRefreshLayout layout = new SmoothRefreshLayout(activity);
        // The content is as tall as the layout (1500), so it has nothing to scroll and the drag
        // moves the footer instead.
        layout.addView(new View(activity), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500));
        CustomRefreshFooter footer = new CustomRefreshFooter(activity);
        layout.setFooterView(footer);
        layout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                begun.add(isRefresh);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        // Load-more is turned on and then marked as having no more data; both must be set before
        // the drag for the footer to switch to its no-more row.
        layout.setDisableLoadMore(false);
        layout.setEnableLoadMoreNoMoreData(true);
        activity.setContentView(layout);
        // Measuring and laying out explicitly gives the content and the footer real sizes before
        // the first touch is dispatched.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1500);
        View loading = footer.findViewById(R.id.loading_layout);
        View noMore = footer.findViewById(R.id.loading_no_more_layout);

        // Each event is 10 ms after the previous one, starting from the current uptime, so
        // together they read as one ordered gesture.
        long t = SystemClock.uptimeMillis();
        touch(layout, t, MotionEvent.ACTION_DOWN, 1000);
        touch(layout, t + 10, MotionEvent.ACTION_MOVE, 900);
        // The total upward drag is 1000 - 600 = 400 px.
        touch(layout, t + 20, MotionEvent.ACTION_MOVE, 600);
        assertEquals(View.VISIBLE, noMore.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // Releasing with no more data starts no load, so the listener is never called.
        touch(layout, t + 30, MotionEvent.ACTION_UP, 600);
        assertEquals(0, begun.size());

        // Once the no-more flag is cleared, autoLoadMore starts a load with no touches and
        // switches the footer back to its loading row.
        layout.setEnableLoadMoreNoMoreData(false);
        layout.autoLoadMore();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, noMore.getVisibility());
        assertEquals(1, begun.size());
        assertEquals(false, begun.get(0));
    }

    /**
     * Builds a one-pointer event at x = 500 whose down time and event time are both `time`; it is
     * recycled because obtain takes events from a shared pool.
     */
    private static void touch(View view, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 500, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
