/*
 * Builds SystemNoticeListActivity with "id" 1 and an empty stubbed notice list, taps the black
 * house entry, and captures the started intent. It then builds BlackHouseActivity from that intent
 * against a one-row stubbed list. After measuring and laying out the list by hand, it checks the
 * row's name, reason and action, that page "1" was requested, and that the empty message is
 * hidden.
 */
package com.ixrilia.hs.ui.notice.black_house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.notice.system.SystemNoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules centre's "black house": tapped in the notice centre, it lists the punished users with
 * reason, date and action as the backend sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackHouseActivityTest {

    @Test
    public void opensFromTheRulesCentreAndListsThePunishedUsers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The notice list is stubbed empty so the rules screen can open. Only its black house
        // entry matters to this test.
        backend.answer("appv6_8/getSystemMessageList/1", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_8/getBlockHouseUser", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"userName\":\"Spammer\",\"reason\":\"Fake reviews\",\"time\":\"2026-01-03\",\"action\":\"Banned 7 days\"}]}");
        Intent notices = new Intent(app, SystemNoticeListActivity.class);
        notices.putExtra("id", 1);
        SystemNoticeListActivity rules = Robolectric.buildActivity(SystemNoticeListActivity.class, notices).setup().get();
        rules.findViewById(R.id.black_house_layout).performClick();
        Intent started = shadowOf(rules).getNextStartedActivity();
        assertEquals(BlackHouseActivity.class.getName(), started.getComponent().getClassName());

        BlackHouseActivity activity = Robolectric.buildActivity(BlackHouseActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter holding one item means the reply has been bound. Row views may still not
        // exist yet.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates row views only when laid out. It is therefore measured at
        // exactly 1080 by 1920 and laid out by hand; otherwise getChildAt(0) may return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Spammer", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Fake reviews", ((TextView) row.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("Banned 7 days", ((TextView) row.findViewById(R.id.tv_result)).getText().toString());
        // The first request asks for page "1".
        assertEquals("1", backend.calls("appv6_8/getBlockHouseUser").get(0).query.get("page"));
        // With one row present, the empty message must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_msg).getVisibility());
    }
}
