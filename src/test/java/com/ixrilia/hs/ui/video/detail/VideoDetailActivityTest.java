/*
 * Drives two screens in turn. The detail activity loads video 5 from the backend, and the intent
 * it fires on a tap is then used to build the channel list activity. The backend is given both
 * answers up front, keyed by path. It records each call, so the test can check the query the
 * channel list sent. Responses arrive asynchronously, so every check that depends on one first
 * waits for its condition through TestApp.waitFor.
 */
package com.ixrilia.hs.ui.video.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.video.category.VideoCategoryListActivity;
import com.ixrilia.hs.ui.video.category.VideoCategoryListModel;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video opened by its id shows its title and channel; tapping the channel row opens the
 * channel's video list, which asks for that channel's first page and lists its videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void detailShowsTheVideoAndItsChannelOpensTheChannelList() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The video's category id 3 ties this answer to the channel path answered next.
        backend.answer("appv2_4/videos/5", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":5,\"title\":\"Decanting a red\","
                + "\"cover\":\"\",\"url\":\"http://127.0.0.1/v/5.mp4\",\"category\":{\"id\":3,\"name\":\"Wine school\","
                + "\"desc\":\"Short lessons\",\"cover\":\"\"},\"handpicks\":[]}}");
        backend.answer("appv2_4/videos/categories/3", "{\"status\":1,\"info\":\"\",\"data\":{\"desc\":\"Short lessons\","
                + "\"cover\":\"\",\"videos\":{\"totalPages\":1,\"result\":[{\"id\":5,\"title\":\"Decanting a red\",\"cover\":\"\"},"
                + "{\"id\":6,\"title\":\"Chilling a white\",\"cover\":\"\"}]}}}");
        // The item_id extra 5 is what puts 5 into the requested path videos/5.
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("item_id", 5);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        TestApp.waitFor(() -> "Decanting a red".equals(title.getText().toString()));
        assertEquals("Wine school", ((TextView) detail.findViewById(R.id.tv_category_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_info_layout).getVisibility());

        detail.findViewById(R.id.video_info_layout).performClick();
        // Robolectric does not launch the started activity. Its shadow keeps the intent, so the
        // test builds the next screen from it.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoCategoryListActivity.class.getName(), opened.getComponent().getClassName());
        VideoCategoryListActivity channel = Robolectric.buildActivity(VideoCategoryListActivity.class, opened).setup().get();
        GridViewWithHeaderAndFooter grid = channel.findViewById(R.id.video_category_list);
        // The test waits on both the call count and the adapter size, because the grid fills only
        // after the answer arrives. At least two items means both listed videos are there.
        TestApp.waitFor(() -> backend.calls("appv2_4/videos/categories/3").size() == 1
                && grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        assertEquals("1", backend.calls("appv2_4/videos/categories/3").get(0).query.get("page"));
        // The last adapter item is the second video in the answer's result array, so the list
        // keeps the server's order.
        Object last = grid.getAdapter().getItem(grid.getAdapter().getCount() - 1);
        assertEquals("Chilling a white", ((VideoCategoryListModel.VideosBean.ResultBean) last).getTitle());
    }
}
