/*
 * Hosts the invitee fragment in a plain FragmentActivity and checks how it handles two
 * getAccountDetails answers. The fragment is added with commitNow so its views exist at once. An
 * answer with two invitees on a single page must fill the list, request page 1 with 20 per page,
 * and hide the empty layout. An answer announcing two pages must leave load-more enabled on the
 * refresh layout after the first page.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The partner account's invitee page loads the first 20 invitees and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class HsParnterAccountFragmentTest {

    @Test
    public void listsTheInvitees() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_3/getAccountDetails", "{\"status\":1,\"info\":\"\",\"data\":{\"count\":2,\"totalPage\":1,"
                + "\"list\":[{\"user_nicename\":\"Ann\",\"created_at\":\"2020-01-02\"},{\"user_nicename\":\"Bob\",\"created_at\":\"2020-01-03\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so findViewById below can already find the
        // fragment's views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HsParnterAccountFragment()).commitNow();

        RecyclerView list = host.findViewById(R.id.data_lv);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first request must ask for page 1 with num 20; both values are read from the query
        // as strings.
        assertEquals("1", backend.calls("appv6_3/getAccountDetails").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv6_3/getAccountDetails").get(0).query.get("num"));
        // With rows present, the empty layout must be GONE.
        assertEquals(View.GONE, host.findViewById(R.id.layout_no_empty).getVisibility());
    }

    @Test
    public void aFirstPageOfTwoLeavesLoadMoreOn() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        // count 21 with totalPage 2 describes more rows than this first page returns (one row
        // here).
        backend.answer("appv6_3/getAccountDetails", "{\"status\":1,\"info\":\"\",\"data\":{\"count\":21,\"totalPage\":2,"
                + "\"list\":[{\"user_nicename\":\"Ann\",\"created_at\":\"2020-01-02\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HsParnterAccountFragment()).commitNow();

        RecyclerView list = host.findViewById(R.id.data_lv);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // isDisabledLoadMore returning false means a further page can still be requested.
        assertFalse(((SmoothRefreshLayout) host.findViewById(R.id.smooth_refresh_layout)).isDisabledLoadMore());
    }
}
