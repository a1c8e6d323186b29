package com.ixrilia.hs.ui.user.blacklist;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The block list shows the users the backend lists; tapping one unblocks it (type 0) and drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListManagerActivityTest {

    @Test
    public void blockedUsersAreListedAndATapUnblocksOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_8/blockUserList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":11,\"username\":\"Han Meimei\",\"block_status\":1},"
                + "{\"id\":12,\"username\":\"Li Lei\",\"block_status\":1}]}");
        backend.answer("appv6_8/relieveBlockUser", "{\"status\":1,\"info\":\"\",\"data\":\"unblocked\"}");
        BlackListManagerActivity activity = Robolectric.buildActivity(BlackListManagerActivity.class).setup().get();
        FrameLayout content = activity.findViewById(R.id.content);
        ListView list = (ListView) content.getChildAt(content.getChildCount() - 1);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Han Meimei", list.getAdapter().getItem(0));
        assertEquals("100", backend.calls("appv6_8/blockUserList").get(0).query.get("size"));

        list.performItemClick(null, 0, 0);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Li Lei", list.getAdapter().getItem(0));
        BackendStub.Call unblock = backend.calls("appv6_8/relieveBlockUser").get(0);
        assertEquals("11", unblock.form.get("block_uid"));
    }
}
