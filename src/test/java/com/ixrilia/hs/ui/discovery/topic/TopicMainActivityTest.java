/*
 * One test opens the topic screen with the extras openTopicMain would set and waits for the stub's
 * recorded request so it can check its query. It then waits for the title and for the first page's
 * list, lays that list out and reads its first row. currentList finds the list among the
 * ViewPager's children by position and returns null until a page sits at offset 0, so the wait
 * keeps polling.
 */
package com.ixrilia.hs.ui.discovery.topic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * A topic opened from a post's topic tag (IntentLauncher.openTopicMain): its hot page asks for the
 * topic's posts sorted by heat, the screen takes the topic's title and the list shows the posts.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicMainActivityTest {

    @Test
    public void topicHotPageListsPosts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_7/getThemeShowList", "{\"status\":1,\"info\":\"\",\"data\":{\"theme_info\":{\"title\":\"Summer wine\","
                + "\"description\":\"Cold whites\",\"image\":\"\"},\"show_list\":[{\"show_id\":91,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"show_text\":\"Riesling\",\"is_video\":0,\"is_zan\":0,\"count_zan\":\"1\"}]}}");
        // As openTopicMain builds it from a post's tag.
        Intent intent = new Intent(app, TopicMainActivity.class).putExtra("sub_title", "Summer")
                .putExtra("id", 12).putExtra("source_id", 1);
        TopicMainActivity activity = Robolectric.buildActivity(TopicMainActivity.class, intent).setup().get();

        TestApp.waitFor(() -> backend.calls("appv6_7/getThemeShowList").size() > 0);
        BackendStub.Call call = backend.calls("appv6_7/getThemeShowList").get(0);
        // themeid comes from the id extra 12; type "0" asks for the hot sort and page "1" for the
        // first page.
        assertEquals("12", call.query.get("themeid"));
        assertEquals("0", call.query.get("type"));
        assertEquals("1", call.query.get("page"));
        TextView title = activity.findViewById(R.id.tv_title);
        // The title shown is the answer's theme_info title, "Summer wine", not the "Summer"
        // sub_title extra.
        TestApp.waitFor(() -> "Summer wine".contentEquals(title.getText()));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // A one-slot array lets the lambda store the list it finds, because a local it captures
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitFor(() -> {
            list[0] = currentList(pager);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 4000);
        assertEquals("Lin", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The list of the pager's first (hot) page. */
    private static RecyclerView currentList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager places its pages side by side at multiples of its width, so only the page
            // at position 0 starts at left 0.
            if (page.getLeft() == 0) {
                return page.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
