/*
 * Opens ArticleSubjectActivity with an item_id and checks three outcomes of the article request. A
 * normal article fills the header views and can be collected, a status-422 answer makes the screen
 * finish, and a product-tag link in the body opens TagPostsActivity. Each wait idles the main
 * looper inside its condition, so work posted to the paused looper runs between checks.
 */
package com.ixrilia.hs.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The article screen opened with an article id asks the backend for it, shows its title, subtitle
 * and tag, and the collect button of a signed-in user collects it as type 4.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSubjectActivityTest {

    @Test
    public void anArticleIsShownAndCollected() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A stored user id and authorization make the user signed in, which the collect step
        // relies on.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // The article id is part of the path, so the answer is registered under
        // appv3_4/articleInfo/9.
        backend.answer("appv3_4/articleInfo/9", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":9,\"post_title\":\"First editions\","
                + "\"post_subtitle\":\"Why they cost more\",\"tag_name\":\"Books\",\"tag_color\":\"#ff0000\",\"number\":2,"
                + "\"post_date\":\"2020-01-02\",\"isfavorited\":0,\"post_content\":\"<p>Text</p>\"}}");
        backend.answer("appv3_4/addFavourite", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ArticleSubjectActivity activity = Robolectric.buildActivity(ArticleSubjectActivity.class,
                new Intent(app, ArticleSubjectActivity.class).putExtra("item_id", 9)).setup().get();
        TextView title = activity.findViewById(R.id.tv_article_title);
        // Idles the main looper on each poll so delivered results get applied. The title turns
        // non-empty once the answer is shown.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return title.getText().length() > 0;
        });
        assertEquals("First editions", title.getText().toString());
        assertEquals("Why they cost more", ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("Books", ((TextView) activity.findViewById(R.id.tv_tag_name)).getText().toString());

        // iv_follow is the collect button.
        activity.findViewById(R.id.iv_follow).performClick();
        TestApp.waitFor(() -> backend.calls("appv3_4/addFavourite").size() == 1);
        assertEquals("9", backend.calls("appv3_4/addFavourite").get(0).form.get("item_id"));
        // The favourite request sends the article id and type 4 as form fields.
        assertEquals("4", backend.calls("appv3_4/addFavourite").get(0).form.get("type"));
    }
    @Test
    public void anArticleTheBackendRefusesWith422ClosesTheScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Status 422 with null data is the refusal case, and the screen is expected to close
        // rather than show an empty article.
        backend.answer("appv3_4/articleInfo/10", "{\"status\":422,\"info\":\"Gone\",\"data\":null}");
        ArticleSubjectActivity activity = Robolectric.buildActivity(ArticleSubjectActivity.class,
                new Intent(app, ArticleSubjectActivity.class).putExtra("item_id", 10)).setup().get();
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return activity.isFinishing();
        });
        // The article is requested once, with no retry after the refusal.
        assertEquals(1, backend.calls("appv3_4/articleInfo/10").size());
    }

    /** A tag link in the article's body is not loaded: it opens the posts under that tag. */
    @Test
    public void aTagLinkInTheBodyOpensTheTagsPosts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3_4/articleInfo/11", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":11,\"post_title\":\"Corks\","
                + "\"post_content\":\"<a href='product-tag://Red%20wine'>Red wine</a>\"}}");
        ArticleSubjectActivity activity = Robolectric.buildActivity(ArticleSubjectActivity.class,
                new Intent(app, ArticleSubjectActivity.class).putExtra("item_id", 11)).setup().get();
        TextView title = activity.findViewById(R.id.tv_article_title);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return title.getText().length() > 0;
        });

        WebView body = activity.findViewById(R.id.web_view);
        // The body HTML is loaded with loadDataWithBaseURL and keeps the link as written.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("product-tag://Red%20wine"));
        // The WebViewClient returns true for the tag link, so the WebView does not load it and the
        // activity starts TagPostsActivity instead.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "product-tag://Red%20wine"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagPostsActivity.class.getName(), started.getComponent().getClassName());
        // The %20 in the link is decoded, so the tag extra contains a space.
        assertEquals("Red wine", started.getStringExtra("tag"));
    }
}
