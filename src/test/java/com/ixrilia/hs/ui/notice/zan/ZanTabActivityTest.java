/*
 * Opens the praise screen for a seller's user id, finds the list inside its view pager and waits
 * until it holds the one like notice the backend answered. The test also checks that the first
 * request asked for page 1.
 */
package com.ixrilia.hs.ui.notice.zan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The praise screen: its page lists the like notices.
 */
@RunWith(RobolectricTestRunner.class)
public class ZanTabActivityTest {

    @Test
    public void pageListsTheLikes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_7/getUserZanList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"message_id\":31,\"unread\":1,\"head_imgs\":[\"a.png\"]}]}");
        // user_id is passed as a long and is_seller as an int.
        Intent intent = new Intent(app, ZanTabActivity.class).putExtra("user_id", 42L).putExtra("is_seller", 1);
        ZanTabActivity activity = Robolectric.buildActivity(ZanTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The list lives inside a pager page, so it is looked up through the pager.
        RecyclerView list = pager.findViewById(R.id.recycler_view);
        // The adapter can still be null when the page first attaches, so it is checked before
        // counting.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("1", backend.calls("appv6_7/getUserZanList").get(0).query.get("page"));
    }
}
