// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (payment, not served): payV2 answers in the SDK's result-map format (resultStatus, result, memo); with no Alipay here it answers "6001" (not paid) unless a test sets another answer through AlipayHelper.setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The resultStatus the next payV2 calls answer with; null means "not paid".
     */
    public static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK's payV2, so it is called off the main thread.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultForTest == null ? "6001" : resultForTest;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "Alipay is not available");
        return result;
    }
}
