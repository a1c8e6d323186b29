package com.ixrilia.hs.ui.social.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.discovery.follow.TopicRefreshEvent;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on a topic after publishing into it (the publish helper posts TopicRefreshEvent, and the
 * topic turns to its newest page), the hot page opens the publish-success guide once; "I know"
 * closes it, and it does not open again.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicSuccessGuideTest {

    @Test
    public void theGuideOpensOnceAfterPublishingIntoATopic() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A backend stub with no answers is installed; the screen's own requests get nothing back.
        TestApp.backend(app, null);
        Intent intent = new Intent(app, TopicMainActivity.class).putExtra("sub_title", "Summer")
                .putExtra("id", 12).putExtra("source_id", 1);
        TopicMainActivity topic = Robolectric.buildActivity(TopicMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Launches made during setup are dropped, so the next read only sees what the event and
        // the page change cause.
        shadowOf(topic).clearNextStartedActivities();

        EventBus.getDefault().post(new TopicRefreshEvent(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backToHot(topic);
        // This is null if nothing was started, and the class-name check on the next line would
        // then throw NullPointerException.
        Intent guide = shadowOf(topic).getNextStartedActivity();
        assertEquals(PublishDynamicSuccessGuideActivity.class.getName(), guide.getComponent().getClassName());
        PublishDynamicSuccessGuideActivity guideScreen = Robolectric.buildActivity(PublishDynamicSuccessGuideActivity.class, guide).setup().get();
        clickText(guideScreen, guideScreen.getString(R.string.i_know));
        assertTrue(guideScreen.isFinishing());

        EventBus.getDefault().post(new TopicRefreshEvent(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backToHot(topic);
        // Null means the second return to the hot page started no activity.
        assertNull(shadowOf(topic).getNextStartedActivity());
    }

    /** Publishing switches the topic to its newest page; the user goes back to the hot page. */
    private static void backToHot(TopicMainActivity topic) {
        ViewPager pager = topic.findViewById(R.id.view_pager);
        // The event is expected to have moved the pager to page 1, the newest page; going to page
        // 0 and idling lets the hot page react to becoming current.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewsWithText collects every view in the window whose text contains the given string,
     * ignoring case; the first one found is clicked, and an empty result throws
     * IndexOutOfBoundsException.
     */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
