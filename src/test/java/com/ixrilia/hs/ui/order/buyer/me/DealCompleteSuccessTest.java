/*
 * Checks that the deal-complete screen requests related goods for the order code it is given,
 * asking for page 1. It shows both returned goods in its recycler view. Its show-order button
 * opens the buyer's show-order center.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowCenterActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a receipt is confirmed the deal-complete screen shows goods related to the order
 * (first page asked for that order code) and leads on to the buyer's show-order center.
 */
@RunWith(RobolectricTestRunner.class)
public class DealCompleteSuccessTest {

    @Test
    public void showsRelatedGoodsAndOpensShowOrderCenter() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The order code is part of the path, so the answer is only used for SO56.
        backend.answer("appv6_6/getOrderOtherGoodsList/SO56", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"title\":\"Green Tea\",\"price\":\"12.00\"},{\"id\":4,\"title\":\"Oolong\",\"price\":\"30.00\"}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DealCompleteSuccessActivity.class);
        intent.putExtra("order_code", "SO56");
        DealCompleteSuccessActivity activity = Robolectric.buildActivity(DealCompleteSuccessActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.recycler_view);
        // Both goods from the answer must be in the adapter.
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // The first load asks for page 1.
        assertEquals("1", backend.calls("appv6_6/getOrderOtherGoodsList/SO56").get(0).query.get("page"));

        activity.findViewById(R.id.tv_go_show_order).performClick();
        // No wait is needed because the intent is read straight after the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyerOrderShowCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
