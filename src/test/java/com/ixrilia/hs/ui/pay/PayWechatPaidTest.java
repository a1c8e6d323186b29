/*
 * Drives a WeChat payment to its success screen. The stub offers two payment types and answers
 * buychecking with a JSON string of pay parameters. After the test picks the first row and
 * confirms, it waits until WeChatManager holds a pending callback, read by reflection through get.
 * It then sends a PayResp with ERR_OK to the app's WXPayEntryActivity through the SDK's
 * MMessageActV2 and builds that activity from the captured intent. The pay screen must then open
 * PayOnSuccessActivity for the order, which asks getOrderIsHxUser about that order number.
 * WeChatManager is a singleton, so its callback is cleared before the screen is built.
 */
package com.ixrilia.hs.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.wechat.WeChatManager;
import com.ixrilia.hs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying with WeChat: the order goes to WeChat through WeChatManager, and when WeChat calls the
 * app's pay entry back with "paid" (sent here by the test) the success screen opens for the order
 * and asks whether the order gets the exclusive customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWechatPaidTest {

    @Test
    public void wechatAnsweringPaidOpensTheSuccessScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3/paymenttypes", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"pay_id\":1,\"pay_name\":\"WeChat\",\"is_default\":true},"
                + "{\"pay_id\":2,\"pay_name\":\"Alipay\",\"is_default\":false}]}");
        // The data is a JSON string holding the pay parameters, not a nested object, hence the
        // escaped quotes inside escaped quotes.
        backend.answer("appv6_2/buychecking", "{\"status\":1,\"info\":\"\",\"data\":\"{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p\\\","
                + "\\\"prepayid\\\":\\\"pp\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":1,\\\"sign\\\":\\\"s\\\"}\"}");
        Intent intent = new Intent(app, PayActivity.class);
        intent.putExtra("order_code", "SO124");
        intent.putExtra("price", 88);
        // Clearing the singleton's callback first means the non-null wait below can only be met by
        // a callback registered during this payment.
        WeChatManager.getInstance().clearCallback();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.pay_list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 0 is pay_id 1, which must reach buychecking as payment_type "1".
        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.tv_confirm_pay).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_2/buychecking").isEmpty());
        assertEquals("1", backend.calls("appv6_2/buychecking").get(0).form.get("payment_type"));
        // The order string reaches WeChatManager.pay, which keeps the callback for WeChat's answer.
        Field kept = WeChatManager.class.getDeclaredField("callback");
        kept.setAccessible(true);
        // The wait ensures a callback is registered before the answer below is sent.
        TestApp.waitFor(() -> get(kept) != null);

        // WeChat calls the app's pay entry back with the result, as its SDK sends it.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        paid.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
        // MMessageActV2.send starts the activity through the application context, so the intent is
        // read from the application's shadow, not the pay screen's.
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());
        // The entry activity must be finishing as soon as its setup completes.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get().isFinishing());
        // The success intent is read from the pay activity's shadow, because the pay screen, not
        // the entry activity, opens the success screen.
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOnSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("SO124", success.getStringExtra("order_code"));
        Robolectric.buildActivity(PayOnSuccessActivity.class, success).setup();
        // Setting up the success screen must lead to exactly one getOrderIsHxUser call with the
        // order number in its path.
        TestApp.waitFor(() -> backend.calls("appv6_8/getOrderIsHxUser/SO124").size() == 1);
    }

    /**
     * Reads the field from the WeChatManager instance. An access failure is rethrown as
     * AssertionError so the wait lambda needs no checked exception.
     */
    private static Object get(Field field) {
        try {
            return field.get(WeChatManager.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
