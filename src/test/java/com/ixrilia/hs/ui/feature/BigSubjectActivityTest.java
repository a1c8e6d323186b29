/*
 * The test opens subject 12, whose answer lists related project 13, and waits for the first pager
 * page's list to hold the single item of the posts answer. It lays that list out at 1080 by 1600
 * and drags it upward. total_pages is 2 and the list holds one item, so the list already sits at
 * its end. The drag is therefore expected to produce a second posts request, for page 2 of project
 * 13.
 */
package com.ixrilia.hs.ui.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A feature subject's page lists its first project's goods, and dragging the list at its end asks
 * for the project's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class BigSubjectActivityTest {

    @Test
    public void draggingAtTheEndLoadsTheNextPage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv2_4/bigprojects/12", "{\"status\":1,\"info\":\"\",\"data\":{\"project_name\":\"Summer maps\","
                + "\"project_desc\":\"\",\"banners\":[],\"related_project\":[{\"id\":13,\"project_name\":\"Sea\"}]}}");
        backend.answer("appv2/projectpostslist", "{\"status\":1,\"info\":\"\",\"data\":{\"total_pages\":2,"
                + "\"object_list\":[{\"itemType\":2,\"object_id\":5,\"post_title\":\"Sea chart\",\"filepath\":\"\"}]}}");
        BigSubjectActivity subject = Robolectric.buildActivity(BigSubjectActivity.class,
                new Intent(app, BigSubjectActivity.class).putExtra("subject_id", 12)).setup().get();
        ViewPager tabs = subject.findViewById(R.id.id_stickynavlayout_viewpager);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            // Pager pages may not be attached yet, so the lookup yields null until one is, and the
            // wait keeps polling.
            found[0] = tabs.getChildCount() > 0 ? tabs.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 1;
        });
        RecyclerView list = found[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);

        long now = SystemClock.uptimeMillis();
        // The drag starts at y 1500, and ten moves 16 ms apart each go 60 px higher, reaching y
        // 900: a 600 px upward pull released at 900 after 200 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, 540, 1500 - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 540, 900, 0));
        // Idling the main looper runs the work posted by the end of the gesture before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitFor(() -> backend.calls("appv2/projectpostslist").size() == 2);

        // Call 0 was the first page, made at load; call 1 is the next page, expected with cur_page
        // "2" and project 13's id.
        BackendStub.Call next = backend.calls("appv2/projectpostslist").get(1);
        assertEquals("13", next.query.get("project_id"));
        assertEquals("2", next.query.get("cur_page"));
    }
}
