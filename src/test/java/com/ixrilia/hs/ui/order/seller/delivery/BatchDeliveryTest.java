/*
 * Two Robolectric tests of partial shipping. The first goes from the seller's order detail through
 * the goods picker into the batch shipping screen. There the typed express number is looked up to
 * get a company name, then one partial shipment is posted with the number, that name and the
 * picked good's id. The second starts the picker directly with an order built from good() and
 * checks that ticking "check all" after an earlier single pick sends every good on. Both tests
 * pass the chosen goods between screens as a parcelable OrderDetailModel under the "data" extra.
 */
package com.ixrilia.hs.ui.order.seller.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.common.DeliveryListActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The seller ships part of a paid order of several goods: "ship at once" lists the goods that are
 * not in refund, the seller picks one, types the express number, and only that good is shipped
 * under the company the number belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDeliveryTest {

    @Test
    public void pickedGoodsAreShippedWithOneExpressNumber() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Of the three goods, id 11 has refund_status 1, so the picker is expected to list only
        // ids 9 and 10.
        backend.answer("appv5/orders/702", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":702,\"order_number\":\"S20231215010\","
                + "\"order_status\":1,\"refund_status\":0,\"process_status\":0,\"total_fee\":300,\"postage\":0,"
                + "\"customer_info\":{\"user_id\":77,\"nick_name\":\"Buyer B\",\"real_name\":\"Li Lei\",\"telphone\":\"13900000000\"},"
                + "\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":100,\"counts\":1,\"refund_status\":0},"
                + "{\"id\":10,\"object_title\":\"Tea Cups\",\"price\":100,\"counts\":1,\"refund_status\":0},"
                + "{\"id\":11,\"object_title\":\"Tea Tray\",\"price\":100,\"counts\":1,\"refund_status\":1}]}}");
        // This answer maps the typed number to a company. Its expName is what the shipment post
        // must carry.
        backend.answer("appv5_2/getLogisticsName", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"SF Express\",\"simpleName\":\"SF\"}]}");
        // The partial shipment path is keyed by order_number, not by the numeric id 702 used to
        // load the detail.
        backend.answer("appv5/orders/S20231215010/partialshipments", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, SellerOrderDetailActivity.class).putExtra("order_code", 702L);
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class, intent).setup().get();
        TextView ship = detail.findViewById(R.id.tv_button_1);
        // The button shows the "ship at once" text only once the order has loaded, so matching the
        // text also waits for the load.
        TestApp.waitFor(() -> app.getString(R.string.immediate_delivery).contentEquals(ship.getText()));
        ship.performClick();
        ShadowActivity.IntentForResult toList = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DeliveryListActivity.class.getName(), toList.intent.getComponent().getClassName());

        DeliveryListActivity list = Robolectric.buildActivity(DeliveryListActivity.class, toList.intent).setup().get();
        ListView goods = list.findViewById(R.id.list_view);
        // Two rows: the three goods minus the one in refund.
        assertEquals(2, goods.getAdapter().getCount());
        // Position 1 is the second listed good, id 10, which is the id expected in ids[] below.
        goods.performItemClick(null, 1, 1);
        list.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult toBatch = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BatchDeliveryActivity.class.getName(), toBatch.intent.getComponent().getClassName());
        // Only the picked good travels in the parcel, so the batch screen never sees the other
        // one.
        OrderDetailModel picked = toBatch.intent.getParcelableExtra("data");
        assertEquals(1, picked.getGoods().size());

        BatchDeliveryActivity batch = Robolectric.buildActivity(BatchDeliveryActivity.class, toBatch.intent).setup().get();
        ((EditText) batch.findViewById(R.id.et_express_number)).setText("SF0001");
        batch.findViewById(R.id.tv_confirm).performClick();
        // The recorded calls are read only after the batch screen finishes, by which point both
        // requests are expected to have gone out.
        TestApp.waitFor(() -> batch.isFinishing());

        // The company lookup receives the typed number in its sn query parameter.
        assertEquals("SF0001", backend.calls("appv5_2/getLogisticsName").get(0).query.get("sn"));
        BackendStub.Call sent = backend.calls("appv5/orders/S20231215010/partialshipments").get(0);
        assertEquals("SF0001", sent.form.get("tracking_number"));
        assertEquals("SF Express", sent.form.get("expressName"));
        // ids[] carries only the picked good, id 10.
        assertEquals("10", sent.form.get("ids[]"));
    }

    @Test
    public void checkAllAfterAnEarlierPickShipsEveryGood() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // No answers are registered because only the picker is exercised; the backend is still
        // installed, and its return value is not needed.
        TestApp.backend(app, null);
        OrderDetailModel order = new OrderDetailModel();
        // Two goods, so "check all" should send two.
        order.setGoods(Arrays.asList(good(9, "Red Teapot"), good(10, "Tea Cups")));
        Intent intent = new Intent(app, DeliveryListActivity.class).putExtra("data", order);
        DeliveryListActivity list = Robolectric.buildActivity(DeliveryListActivity.class, intent).setup().get();

        // One good picked and sent on, then back without shipping: now every good is to go.
        ((ListView) list.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        list.findViewById(R.id.tv_confirm).performClick();
        // This drains the first start from the shadow queue, so the next read returns the start
        // made after "check all".
        shadowOf(list).getNextStartedActivityForResult();
        ((CheckBox) list.findViewById(R.id.checkbox_all)).setChecked(true);
        // Confirming again after ticking "check all" must send every good, not just the one picked
        // earlier.
        list.findViewById(R.id.tv_confirm).performClick();

        ShadowActivity.IntentForResult toBatch = shadowOf(list).getNextStartedActivityForResult();
        OrderDetailModel sent = toBatch.intent.getParcelableExtra("data");
        // Both goods arrive in the parcel: the earlier single pick did not stick once "check all"
        // was ticked.
        assertEquals(2, sent.getGoods().size());
    }

    /**
     * Builds a goods entry with the given id and title, a fixed price of 100 and a count of 1;
     * every other field keeps the model's default.
     */
    private static OrderDetailModel.GoodsBean good(long id, String title) {
        OrderDetailModel.GoodsBean good = new OrderDetailModel.GoodsBean();
        good.setId(id);
        good.setObject_title(title);
        good.setPrice(100);
        good.setCounts(1);
        return good;
    }
}
