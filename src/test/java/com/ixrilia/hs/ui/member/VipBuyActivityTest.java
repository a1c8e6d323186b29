/*
 * Loads two membership packages from the backend and opens the screen with "current_pager" 1, so
 * the second package starts highlighted. It then checks the price text and the highlight on each
 * row. The tap is a real down/up touch pair dispatched to the RecyclerView at the row's centre, so
 * it reaches the list's own touch handling. Finally, the started PayActivity intent is checked for
 * the package key, the price and the VIP flag.
 */
package com.ixrilia.hs.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Membership purchase: the packages come from the backend, the one the caller names is
 * highlighted, and tapping a package opens the payment sheet for it as a VIP payment (not a reward).
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    @Test
    public void listsThePackagesAndPaysForTheTappedOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The first package repeats its price as original_price. The second has no original_price
        // at all.
        backend.answer("appv6_9/socials/vip/contractOption", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"title\":\"One month\",\"key\":\"vip_m1\",\"price\":30,\"original_price\":30},{\"title\":\"One year\",\"key\":\"vip_y1\",\"price\":298}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VipBuyActivity.class);
        // Index 1 names the second package, "vip_y1", as the highlight checks below expect.
        intent.putExtra("current_pager", 1);
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The view holder for position 1 is also awaited, because findViewHolderForAdapterPosition
        // returns null until that row is bound.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("\u00a530", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_select_bg).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_select_bg).getVisibility());

        long now = SystemClock.uptimeMillis();
        // The centre of the row in list coordinates. For example, a row at left 0 and 1080 wide
        // gives x = 540.
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after the DOWN, at the same point, so the pair reads as a
        // single tap rather than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip_y1", pay.getStringExtra("order_code"));
        // getIntExtra defaults to 0 here, so a missing price fails rather than passing.
        assertEquals(298, pay.getIntExtra("price", 0));
        assertTrue(pay.getBooleanExtra("is_vip", false));
        // No reward name, so the pay screen shows a membership payment, not a reward.
        assertFalse(pay.hasExtra("name"));
    }
}
