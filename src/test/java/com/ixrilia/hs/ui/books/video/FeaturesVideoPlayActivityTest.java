/*
 * Starts FeaturesVideoPlayActivity with two videos, position 0 and a screen title, and checks the
 * shown video title, the screen title, switching by a tap in the grid, and that back finishes the
 * screen. The grid tap is sent as a down and up touch pair to the RecyclerView at the centre of
 * its second child after a fixed layout.
 */
package com.ixrilia.hs.ui.books.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feature video player as a feature's video tab opens it (the list, the tapped index, the
 * title): it shows the tapped video, a tap on another video in the grid switches to it, and back
 * leaves without a video having played.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesVideoPlayActivityTest {

    /**
     * Builds a video entry whose file name is the title with spaces turned to underscores, so "Ink
     * and brush" becomes Ink_and_brush.mp4; the cover is empty and the date fixed.
     */
    private static BuyerOrderShowListModel.ShowListBean.VideoListBean video(String title) {
        BuyerOrderShowListModel.ShowListBean.VideoListBean v = new BuyerOrderShowListModel.ShowListBean.VideoListBean();
        v.setTitle(title);
        v.setVideo("https://video.example/" + title.replace(' ', '_') + ".mp4");
        v.setCover("");
        v.setCreatedTime("2020-05-01");
        return v;
    }

    @Test
    public void playsTheTappedVideoAndSwitchesToAnother() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        ArrayList<BuyerOrderShowListModel.ShowListBean.VideoListBean> videos = new ArrayList<>();
        videos.add(video("Reading Li Bai"));
        videos.add(video("Ink and brush"));
        // Position 0 picks the first video, so its title is the one shown on start.
        FeaturesVideoPlayActivity activity = Robolectric.buildActivity(FeaturesVideoPlayActivity.class,
                new Intent(app, FeaturesVideoPlayActivity.class).putParcelableArrayListExtra("data", videos)
                        .putExtra("position", 0).putExtra("title", "Tang verse")).setup().get();
        TextView videoTitle = activity.findViewById(R.id.tv_video_title);
        assertEquals("Reading Li Bai", videoTitle.getText().toString());
        assertEquals("Tang verse", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Exact 1080 by 3000 specs give the grid room to lay out both videos, so getChildAt(1)
        // exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        View second = grid.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Right after the tap the shown title is the second video's, with no looper idling in
        // between.
        assertEquals("Ink and brush", videoTitle.getText().toString());

        // Back must finish the activity, which isFinishing then reports.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
