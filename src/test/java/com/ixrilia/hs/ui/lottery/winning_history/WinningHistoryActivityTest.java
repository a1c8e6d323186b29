/*
 * Serves one winning record whose payment deadline lies an hour ahead, waits for the activity's
 * RecyclerView to show it, and taps its prize button. The address dialog is looked for in the
 * child fragment managers of the activity's fragments. The test therefore expects a page fragment,
 * not the activity itself, to show it.
 */
package com.ixrilia.hs.ui.lottery.winning_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.LotteryInputAddressDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Winnings, as the logistics notice of a lottery order opens them: a won, unpaid prize offers
 * "get prize", and tapping it before the deadline asks for the delivery address.
 */
@RunWith(RobolectricTestRunner.class)
public class WinningHistoryActivityTest {

    @Test
    public void aWonPrizeAsksForTheAddress() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The deadline is in seconds. For example, 1,700,000,000,000 ms becomes 1,700,000,000 +
        // 3600 = 1,700,003,600. Keeping it in the future makes the tap take the before-deadline
        // path.
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        // win_status 1 with pay_status 2 is the combination for which the row is expected to show
        // the get-prize text.
        backend.answer("lottery/historyList/0/1/20/1", "{\"status\":1,\"info\":\"\",\"data\":{\"page\":1,\"data\":["
                + "{\"lottery_id\":\"7\",\"name\":\"Old tea\",\"win_status\":1,\"pay_status\":2,\"pay_endtime\":" + deadline + "}]}}");

        WinningHistoryActivity activity = Robolectric.buildActivity(WinningHistoryActivity.class).setup().get();
        TestApp.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Lays the list out so the row becomes child 0; without this, getChildAt returns null.
        list.layout(0, 0, 1080, 1920);
        TextView prize = list.getChildAt(0).findViewById(R.id.tv_enter_address);
        assertEquals(activity.getString(R.string.get_prize), prize.getText().toString());

        prize.performClick();
        // The dialog appears through a fragment transaction, so it is polled. The assertion after
        // it repeats the check, so the test fails here if the dialog never came.
        TestApp.waitFor(() -> addressDialog(activity));
        assertTrue(addressDialog(activity));
    }

    /**
     * Looks only two levels deep. It returns true at the first LotteryInputAddressDialog it finds
     * and false when no page holds one.
     */
    private static boolean addressDialog(WinningHistoryActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
                if (fragment instanceof LotteryInputAddressDialog) {
                    return true;
                }
            }
        }
        return false;
    }
}
