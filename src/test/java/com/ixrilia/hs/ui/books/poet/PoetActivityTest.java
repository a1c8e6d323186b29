/*
 * Two tests of the poets page, each starting it with group id 7 and a stub reply for that group.
 * The first waits for the group name, checks that one request was made and that the music name is
 * shown, then finds Du Fu in the grid and clicks it. The second gives the group a header image and
 * an image ad, and checks that tapping the header cover starts the subject screen.
 */
package com.ixrilia.hs.ui.books.poet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The poets page as IntentLauncher.openPoet opens it: the poet group's name, its music and its
 * poets come from the backend, and a poet opens its recommended book list.
 */
@RunWith(RobolectricTestRunner.class)
public class PoetActivityTest {

    @Test
    public void showsThePoetsWithTheirMusicAndOpensAPoet() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Two poets with ids 31 and 32; the test clicks the second, so 32 must be passed on.
        backend.answer("appv6_6/getGroupToZhuantiList/7", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"baseInfoModel\":{\"name\":\"Tang poets\",\"image_head\":\"\",\"image_body\":\"\"},"
                + "\"music\":{\"name\":\"Spring river\",\"url\":\"\"},"
                + "\"poet\":[{\"id\":31,\"type\":3,\"name\":\"Li Bai\",\"intro\":\"Poet immortal\",\"photo\":\"\"},"
                + "{\"id\":32,\"type\":3,\"name\":\"Du Fu\",\"intro\":\"Poet sage\",\"photo\":\"\"}]}}");
        PoetActivity activity = Robolectric.buildActivity(PoetActivity.class,
                new Intent(app, PoetActivity.class).putExtra("id", 7)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title is set from baseInfoModel once the reply is applied, which marks the load as
        // done.
        TestApp.waitFor(() -> "Tang poets".contentEquals(title.getText()));
        // Exactly one request for group 7 is expected.
        assertEquals(1, backend.calls("appv6_6/getGroupToZhuantiList/7").size());
        TextView music = activity.findViewById(R.id.tv_music_name);
        assertEquals("Spring river", music.getText().toString());
        // With a music entry in the reply, its name view must be visible.
        assertEquals(View.VISIBLE, music.getVisibility());

        GridView grid = activity.findViewById(R.id.grid_view);
        TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        // The grid is measured and laid out at an exact size so its cells exist as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        int row = -1;
        // Scans the laid-out cells for the one showing Du Fu and stops at the first match; row
        // stays -1 if none matches, which the assertion below reports.
        for (int i = 0; i < grid.getChildCount() && row < 0; i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.tv_author_name);
            if (t != null && "Du Fu".contentEquals(t.getText())) {
                row = i;
            }
        }
        assertTrue("Du Fu is shown", row >= 0);
        // performItemClick takes an adapter position, so the child index is offset by the first
        // visible position.
        grid.performItemClick(grid.getChildAt(row), grid.getFirstVisiblePosition() + row, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookListRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32, next.getIntExtra("id", 0));
    }

    @Test
    public void theHeaderCoverOpensTheImageAd() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The header image is set, and the ad has url 12 with url_type 3; tapping the cover is
        // expected to open the subject screen for subject 12.
        backend.answer("appv6_6/getGroupToZhuantiList/7", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"baseInfoModel\":{\"name\":\"Tang poets\",\"image_head\":\"head.png\",\"image_body\":\"\"},"
                + "\"imgAd\":{\"img\":\"\",\"url\":\"12\",\"url_type\":3}}}");
        PoetActivity activity = Robolectric.buildActivity(PoetActivity.class,
                new Intent(app, PoetActivity.class).putExtra("id", 7)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestApp.waitFor(() -> "Tang poets".contentEquals(title.getText()));
        activity.findViewById(R.id.iv_header_cover).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BigSubjectActivity.class.getName(), next.getComponent().getClassName());
        // The ad's url string 12 arrives as the int extra subject_id.
        assertEquals(12, next.getIntExtra("subject_id", 0));
    }
}
