/*
 * Covers the three outcomes of opening the ghost market screen, each against a stubbed goods
 * endpoint. The first test answers with a market that has start and end times well ahead of the
 * server time. It expects the time range and reminder tip to appear and the tip tap to send a
 * remind request. The other two tests answer with no times at all. One advances the main looper to
 * see the ghost home started; the other leaves the screen before advancing it and expects nothing
 * to start.
 */
package com.ixrilia.hs.ui.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening the ghost market while a market is announced more than a day ahead: the opening time
 * range and the reminder are shown, and the reminder tap asks the backend to remind the signed-in
 * user of that market. A market with nothing announced plays the loading animation and opens the
 * ghost home, unless the screen is left first.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostOpenMarketActivityTest {

    @Test
    public void anAnnouncedMarketCanBeRemindedOf() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The user id and authorization are set before the activity is built, so that its
        // requests, including the remind call, are made as a signed-in user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // This is a fixed server time in seconds. The start and end are offset from it by whole
        // days of 86400 seconds, so the market opens three days after present_time and closes one
        // day after that.
        long now = 1_765_000_000L;
        // The activity key is spelled "avtivity" in this answer, matching what the screen parses,
        // and "data" is an empty goods list.
        backend.answer("ghostmarket/goods/getGhostMarketGoods", "{\"status\":1,\"info\":\"\",\"data\":{\"avtivity\":{"
                + "\"ga_id\":\"g7\",\"ga_theme\":\"Night fair\",\"ga_type\":2,\"present_time\":" + now
                + ",\"ga_start_time\":" + (now + 3 * 86400) + ",\"ga_end_time\":" + (now + 4 * 86400) + "},\"data\":[]}}");

        GhostOpenMarketActivity activity = Robolectric.buildActivity(GhostOpenMarketActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.tv_open_market_time);
        // The screen waits until the time view is both visible and filled, since it can become
        // visible before its text is set.
        TestApp.waitFor(() -> time.getVisibility() == View.VISIBLE && time.getText().length() > 0);
        // The page parameter of the first goods request is read as text, hence "1".
        assertEquals("1", backend.calls("ghostmarket/goods/getGhostMarketGoods").get(0).query.get("page"));
        TextView tip = activity.findViewById(R.id.tv_open_market_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(app.getString(R.string.open_market_tip), tip.getText().toString());

        tip.performClick();
        // The click only starts the request, so the test waits for exactly one remind call to be
        // recorded before reading its form.
        TestApp.waitFor(() -> backend.calls("ghostmarket/remind/setCurrentActivityRemind").size() == 1);
        assertEquals("g7", backend.calls("ghostmarket/remind/setCurrentActivityRemind").get(0).form.get("ga_id"));
    }

    @Test
    public void aMarketWithNothingToAnnounceOpensTheGhostHome() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // This answer has ga_type 1 and no present, start or end time, which sends the screen down
        // the loading-animation path instead of the announcement path.
        backend.answer("ghostmarket/goods/getGhostMarketGoods", "{\"status\":1,\"info\":\"\",\"data\":{\"avtivity\":{"
                + "\"ga_id\":\"g8\",\"ga_theme\":\"Night fair\",\"ga_type\":1},\"data\":[]}}");

        GhostOpenMarketActivity activity = Robolectric.buildActivity(GhostOpenMarketActivity.class).setup().get();
        // The loading image becoming visible marks the point where the animation has started and
        // the hand-over to the ghost home is pending.
        TestApp.waitFor(() -> activity.findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE);
        // The main looper is advanced by one second of simulated time, so that delayed work due
        // within that second runs and the ghost home start can happen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.content.Intent home = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixrilia.hs.ui.ghost.home.GhostHomeActivity.class.getName(), home.getComponent().getClassName());
        // The market id from the answer is forwarded to the ghost home as a string extra named
        // "id".
        assertEquals("g8", home.getStringExtra("id"));
    }

    @Test
    public void leavingWhileTheAnimationPlaysOpensNoGhostHome() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("ghostmarket/goods/getGhostMarketGoods", "{\"status\":1,\"info\":\"\",\"data\":{\"avtivity\":{"
                + "\"ga_id\":\"g9\",\"ga_theme\":\"Night fair\",\"ga_type\":1},\"data\":[]}}");

        org.robolectric.android.controller.ActivityController<GhostOpenMarketActivity> controller =
                Robolectric.buildActivity(GhostOpenMarketActivity.class).setup();
        GhostOpenMarketActivity activity = controller.get();
        TestApp.waitFor(() -> activity.findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE);
        // The activity is backed out of and then taken through pause, stop and destroy while the
        // animation is still pending. A hand-over that was already queued must therefore be
        // dropped.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The clock advance is the same as in the previous test, so the missing started activity
        // is due to leaving the screen, not to too little time passing.
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
