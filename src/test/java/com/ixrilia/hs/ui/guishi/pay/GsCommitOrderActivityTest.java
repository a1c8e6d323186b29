/*
 * A Robolectric test of GsCommitOrderActivity, given a GuiShiProductDetailInfoVo under "data" that
 * is built here with fastjson. The activity shows the title at once, fetches appv2/defaultaddress,
 * and raises the quantity with iv_add_product. Buy now posts ghostmarket/creatorder with the
 * product id, the count, the address id and the trimmed note. It then starts PayActivity with the
 * returned order_sn and the isGsOrder flag.
 */
package com.ixrilia.hs.ui.guishi.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailInfoVo;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Committing a guishi (ghost market) order as the product page opens it ("data"): the default
 * address is filled in, the quantity is raised, and buying creates the order for that address and
 * opens the payment screen with the order number.
 */
@RunWith(RobolectricTestRunner.class)
public class GsCommitOrderActivityTest {

    @Test
    public void buyingCreatesTheOrderAndOpensPayment() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // The default address has id 12, which becomes address_id in the order.
        backend.answer("appv2/defaultaddress", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":12,\"name\":\"Li\","
                + "\"province\":\"Zhejiang\",\"city\":\"Hangzhou\",\"county\":\"Xihu\",\"detail\":\"1 Lake Rd\",\"telphone\":\"13800000000\"}}");
        backend.answer("ghostmarket/creatorder", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"order_sn\":\"GS2026\",\"goods_price\":\"75\",\"count_down\":\"900\"}}");
        // The product is parsed from the same field names the backend uses; gg_price 25 and gg_num
        // 3 drive the count and the total.
        GuiShiProductDetailInfoVo product = JSON.parseObject("{\"detail\":{\"gg_id\":\"p5\",\"gg_title\":\"Old teapot\","
                + "\"gg_price\":25,\"gg_num\":3},\"user\":{\"id\":77,\"nickname\":\"Hu\",\"avatar\":\"\"}}", GuiShiProductDetailInfoVo.class);

        Intent intent = new Intent(app, GsCommitOrderActivity.class).putExtra("data", product);
        GsCommitOrderActivity activity = Robolectric.buildActivity(GsCommitOrderActivity.class, intent).setup().get();
        // The title is read before any wait, so it comes from the extra and not from the network.
        assertEquals("Old teapot", ((TextView) activity.findViewById(R.id.tv_content_title)).getText().toString());
        TestApp.waitFor(() -> backend.calls("appv2/defaultaddress").size() == 1);

        activity.findViewById(R.id.iv_add_product).performClick();
        activity.findViewById(R.id.iv_add_product).performClick();
        activity.findViewById(R.id.iv_add_product).performClick();
        // After three taps the count reads 3, which equals gg_num, and the total of 3 × 25 = 75
        // must contain "75".
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_product_count)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString().contains("75"));
        ((EditText) activity.findViewById(R.id.et_product_leave_message)).setText(" Wrap it well ");

        TestApp.waitFor(() -> {
            activity.findViewById(R.id.tv_buy_now).performClick();
            // The click is repeated on every poll until a creatorder call is recorded.
            return backend.calls("ghostmarket/creatorder").size() > 0;
        });
        BackendStub.Call order = backend.calls("ghostmarket/creatorder").get(0);
        assertEquals("p5", order.form.get("postid"));
        assertEquals("3", order.form.get("counts"));
        assertEquals("12", order.form.get("address_id"));
        // The note was typed with a space at each end and is sent trimmed.
        assertEquals("Wrap it well", order.form.get("buyer_note"));
        // peekNextStartedActivity looks without removing the intent, so getNextStartedActivity
        // below still returns it.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // order_code carries the order_sn "GS2026" from the creatorder answer.
        assertEquals("GS2026", pay.getStringExtra("order_code"));
        assertTrue(pay.getBooleanExtra("isGsOrder", false));
    }
}
