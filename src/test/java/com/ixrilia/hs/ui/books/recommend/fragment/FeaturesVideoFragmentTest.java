/*
 * Checks that tapping the second of two videos in the video fragment starts
 * FeaturesVideoPlayActivity with position 1, the full list of two and the title given to the
 * fragment. The tap is sent as a real down and up touch pair at the centre of the second row,
 * dispatched to the RecyclerView rather than performed as a click on the view.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.books.video.FeaturesVideoPlayActivity;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feature's video grid: tapping a video plays the whole list from that video. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesVideoFragmentTest {

    @Test
    public void tappingAVideoPlaysTheListFromIt() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        ArrayList<BuyerOrderShowListModel.ShowListBean.VideoListBean> videos = new ArrayList<>();
        // Two empty video entries are enough, since only the position, the list size and the title
        // are checked.
        videos.add(new BuyerOrderShowListModel.ShowListBean.VideoListBean());
        videos.add(new BuyerOrderShowListModel.ShowListBean.VideoListBean());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                FeaturesVideoFragment.newInstance(videos, "Calligraphy")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Exact specs fix the list at 1080 by 1920 so the layout below places both rows and gives
        // them real bounds to aim the touch at.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second video; its centre is computed from the laid-out bounds.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the down time and comes 50 ms later, so the pair forms one short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeaturesVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // Position 1 matches the row tapped, and the list of 2 is passed whole, not only the
        // tapped video.
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals(2, started.getParcelableArrayListExtra("data").size());
        assertEquals("Calligraphy", started.getStringExtra("title"));
    }
}
