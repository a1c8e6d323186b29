/*
 * Opens ArticleListActivity against two canned articles and checks the paging query of the first
 * request. It then checks the texts of a row built straight from the adapter, simulates an item
 * click and reads the started intent.
 */
package com.ixrilia.hs.ui.article.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The article list asks the backend for the first page of 20, shows each article's title and
 * subtitle, and a tapped article opens the article screen for its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {

    @Test
    public void articlesFromTheBackendAreListedAndATapOpensTheArticle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3_4/articleList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":5,\"post_title\":\"Old maps\",\"post_subtitle\":\"On paper\",\"number\":1},"
                + "{\"id\":9,\"post_title\":\"First editions\",\"post_subtitle\":\"Why they cost more\",\"number\":2}]}");
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class,
                new Intent(app, ArticleListActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter may not be set until the answer arrives, so the poll checks both that it
        // exists and its count.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first request asks for page 1 with size 20, sent as query parameters.
        assertEquals("1", backend.calls("appv3_4/articleList").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv3_4/articleList").get(0).query.get("size"));

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("First editions", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Why they cost more", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());

        // performItemClick with position 1 and id 1 goes through the list's item click listener,
        // the same path a real tap takes.
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the tapped article's id, 9, not its position.
        assertEquals(9, started.getIntExtra("item_id", 0));
    }
}
