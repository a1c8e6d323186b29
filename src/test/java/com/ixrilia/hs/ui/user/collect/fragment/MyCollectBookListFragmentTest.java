/*
 * Hosts the viewed book lists fragment, created with 2, in a bare FragmentActivity and checks that
 * it lists the one stubbed book list. Posting a CollectChangeEvent with the same 2 on the default
 * EventBus must then call the clear endpoint once. After that the list is empty and the empty view
 * is shown.
 */
package com.ixrilia.hs.ui.user.collect.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.collect.CollectChangeEvent;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewed book lists page lists the book lists the user looked at; clearing the record empties
 * it on the server and shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectBookListFragmentTest {

    @Test
    public void clearingViewedBookListsEmptiesThePage() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/footprintsZhuanti", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":5,\"name\":\"Green teas\"}]}");
        backend.answer("appv6_6/clearZhuantiBrowseRecord", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before the next line, so its list
        // can be looked up at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyCollectBookListFragment.newInstance(2)).commitNow();

        ListView list = host.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // With one item loaded, the empty view is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.empty_view).getVisibility());

        // The clear is triggered by this event on the default bus alone, with no click.
        EventBus.getDefault().post(new CollectChangeEvent(2));
        // The list empties only after the clear answer arrives, so the test waits for a count of
        // 0.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(1, backend.calls("appv6_6/clearZhuantiBrowseRecord").size());
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_view).getVisibility());
    }
}
