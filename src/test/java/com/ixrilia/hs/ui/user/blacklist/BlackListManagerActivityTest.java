/*
 * Checks the block list screen against stubbed list and unblock answers. The first test lists two
 * blocked users and taps the first row's unblock button. It confirms that the tap alone sends
 * nothing, then clicks the confirmation dialog's OK and expects the unblock request for that user
 * and one row left. The second test checks only that a row shows the user's signature text.
 */
package com.ixrilia.hs.ui.user.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The block list shows the users the backend lists; a row's unblock button asks first, and only
 * the confirmation unblocks the user (type 0) and drops the row.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListManagerActivityTest {

    @Test
    public void blockedUsersAreListedAndUnblockingOneAsksFirst() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_8/blockUserList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":11,\"username\":\"Han Meimei\",\"block_status\":1},"
                + "{\"id\":12,\"username\":\"Li Lei\",\"block_status\":1}]}");
        backend.answer("appv6_8/relieveBlockUser", "{\"status\":1,\"info\":\"\",\"data\":\"unblocked\"}");
        BlackListManagerActivity activity = Robolectric.buildActivity(BlackListManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for both the count and a bound holder, because holders exist only after the
        // RecyclerView lays out, which can trail the adapter update.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Han Meimei", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        // The list request asks for a page size of 100.
        assertEquals("100", backend.calls("appv6_8/blockUserList").get(0).query.get("size"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unlock_black_list).performClick();
        // The dialog is shown through a fragment transaction, so the main looper must run before
        // the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = null;
        // Scans every attached fragment for the confirmation dialog; if several matched, the last
        // one would be used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        // Before confirming, the unblock endpoint must not have been called.
        assertTrue(backend.calls("appv6_8/relieveBlockUser").isEmpty());
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        // The row is dropped only after the unblock answer arrives, so the test waits for the
        // count to fall from 2 to 1.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        BackendStub.Call unblock = backend.calls("appv6_8/relieveBlockUser").get(0);
        // 11 is the id of the first row, the one whose button was tapped.
        assertEquals("11", unblock.form.get("block_uid"));
    }

    @Test
    public void aRowShowsTheUsersSignature() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_8/blockUserList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":11,\"username\":\"Han Meimei\",\"signature\":\"Reading poems\",\"block_status\":1}]}");
        BlackListManagerActivity activity = Robolectric.buildActivity(BlackListManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Same wait as above, so the holder's views are bound before they are read.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Reading poems", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign)).getText().toString());
    }
}
