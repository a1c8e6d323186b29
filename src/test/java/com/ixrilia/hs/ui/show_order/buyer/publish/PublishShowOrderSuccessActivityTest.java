/*
 * Opens the success screen as if order 42 had just been published, and checks both ways out of it.
 * The waiting-goods path answers one good for order 77, and the first request must ask for page 1
 * with size 20. After a manual layout, the good's status label must read the go-show-order string,
 * and a tap on it starts the publish screen for order 77. The look view starts the show list for
 * order 42, the id taken from the starting intent.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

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
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screen after a buyer show is published: it lists the goods still waiting for a show (a tap
 * on one opens the publish screen for its order) and "look" opens the published order's shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishShowOrderSuccessActivityTest {

    @Test
    public void listsGoodsWaitingForAShowAndOpensThem() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        backend.answer("appv6_6/getBuyerNoShowsOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"goodsList\":"
                + "[{\"order_id\":77,\"image\":\"\",\"showStatus\":0}]}}");
        // As PublishBuyerShowActivity opens it after publishing order 42.
        PublishShowOrderSuccessActivity activity = Robolectric.buildActivity(PublishShowOrderSuccessActivity.class,
                new Intent(app, PublishShowOrderSuccessActivity.class).putExtra("order_id", 42)).setup().get();
        RecyclerView goods = activity.findViewById(R.id.recycler_view);
        // A count of 1 means the single good in the answer has been bound.
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("1", backend.calls("appv6_6/getBuyerNoShowsOrderList").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv6_6/getBuyerNoShowsOrderList").get(0).query.get("size"));
        // Laying out at 1080 by 2000 creates the row views that getChildAt reads.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 2000);
        TextView label = goods.getChildAt(0).findViewById(R.id.tv_status_label);
        assertEquals(activity.getString(R.string.go_show_order), label.getText().toString());
        label.performClick();
        // Each getNextStartedActivity call removes and returns the next recorded intent, so the
        // two checks read the two starts in order.
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishBuyerShowActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(77, publish.getIntExtra("order_id", 0));

        activity.findViewById(R.id.tv_look_show_order).performClick();
        Intent shows = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyerOrderShowListActivity.class.getName(), shows.getComponent().getClassName());
        assertEquals(42, shows.getIntExtra("order_id", 0));
    }
}
