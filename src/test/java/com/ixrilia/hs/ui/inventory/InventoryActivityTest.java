/*
 * One Robolectric test launches the inventory screen against a stubbed subject-list reply and
 * waits until a row title is bound. It checks that the first page was requested and that the title
 * shows the subject name. It then taps the row and inspects the intent recorded by the shadow
 * activity, without launching the article screen.
 */
package com.ixrilia.hs.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The inventory (subject list) opened from the home grid: the subjects from the backend are
 * listed, and tapping one opens its article page with the subject's url.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    @Test
    public void subjectsAreListedAndOpenTheirArticle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One subject with total_pages 1 and an empty image is returned, so a single row is
        // expected.
        backend.answer("appv2/subjectlist", "{\"status\":1,\"info\":\"\",\"data\":{\"big_title\":\"Inventory\",\"small_title\":\"weekly\",\"total_pages\":1,"
                + "\"subjects\":[{\"subjectName\":\"Spring teas\",\"subjectImage\":\"\",\"subjectDate\":\"2023-12-15\",\"subjectUrl\":\"https://example.org/s/1\"}]}}");

        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class, new Intent(app, InventoryActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // The wait ends once a title view exists inside the list, which means the adapter has
        // bound at least one row.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.findViewById(R.id.tv_title) != null;
        });
        // Paging starts at 1, sent as the cur_page query parameter.
        assertEquals("1", backend.calls("appv2/subjectlist").get(0).query.get("cur_page"));
        TextView title = list.findViewById(R.id.tv_title);
        assertEquals("Spring teas", title.getText().toString());

        // The click goes to the holder's itemView, the whole row found from its title view.
        RecyclerView.ViewHolder row = list.findContainingViewHolder(title);
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), next.getComponent().getClassName());
        // The subject's url is passed on under the "url" extra.
        assertEquals("https://example.org/s/1", next.getStringExtra("url"));
    }
}
