/*
 * Checks the features page with a stub backend and no intent extras. It waits until the poet from
 * the reply is drawn, checks the type query and the tab and group names, then clicks the poet and
 * checks the started intent. Two helpers work on the whole decor view: one lays it out so list
 * children exist, and one finds a text view by its exact text.
 */
package com.ixrilia.hs.ui.books.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The features page as the book channel opens it (no extras): it asks for the tabs of type 1,
 * shows each tab's groups with their poets, and a poet opens its recommended book list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesMainActivityTest {

    /**
     * Depth-first search from view for the first TextView whose text equals text. Children are
     * visited in index order, and null is returned when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures and lays out root at an exact 1080 by 4000 so the lists and pagers inside create
     * their child views.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    @Test
    public void showsTheTabsGroupsAndPoetsAndOpensAPoet() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getBookBigSubjectTab", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"name\":\"Poetry\",\"color\":\"#ffffff\",\"groupList\":["
                + "{\"data_detail\":{\"id\":70,\"name\":\"Tang dynasty\"},"
                + "\"data_list\":[{\"id\":31,\"type\":3,\"name\":\"Li Bai\",\"intro\":\"Poet immortal\",\"photo\":\"\"}]}]}]}");
        FeaturesMainActivity activity = Robolectric.buildActivity(FeaturesMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Layout runs again on each poll, because the poet's row only exists after the reply is
        // bound and a layout pass follows.
        TestApp.waitFor(() -> {
            layout(root);
            return findText(root, "Li Bai") != null;
        });
        // The activity starts with no extras, yet the tab request must still carry type 1.
        assertEquals("1", backend.calls("appv6_6/getBookBigSubjectTab").get(0).query.get("type"));
        assertNotNull(findText(root, "Poetry"));
        assertNotNull(findText(root, "Tang dynasty"));

        View poet = findText(root, "Li Bai");
        // The matched text view may have no listener of its own, so the loop walks up through
        // parents to the first view that handles clicks; it assumes some ancestor has one.
        while (!poet.hasOnClickListeners()) {
            poet = (View) poet.getParent();
        }
        poet.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookListRecommendActivity.class.getName(), next.getComponent().getClassName());
        // The poet's id 31 from data_list becomes the id extra of the recommended list.
        assertEquals(31, next.getIntExtra("id", 0));
    }
}
