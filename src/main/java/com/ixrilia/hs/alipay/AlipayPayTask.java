package com.ixrilia.hs.alipay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask, which is not available to this build.
 * payV2 answers in the SDK's result-map format (resultStatus, result, memo). Without the SDK no
 * payment can be made, so it always answers "6001" (not paid); only a test may set another answer
 * through AlipayHelper.setResultForTest.
 */
class AlipayPayTask {

    static final String RESULT_STATUS = "resultStatus";
    static final String STATUS_PAID = "9000";
    static final String STATUS_NOT_PAID = "6001";

    /**
     * The resultStatus the next payV2 calls answer with; null means "not paid".
     */
    static volatile String resultForTest;

    AlipayPayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK's payV2, so it is called off the main thread.
     */
    Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultForTest == null ? STATUS_NOT_PAID : resultForTest;
        Map<String, String> result = new HashMap<>();
        result.put(RESULT_STATUS, status);
        result.put("result", "");
        result.put("memo", STATUS_PAID.equals(status) ? "" : "Alipay is not available");
        return result;
    }
}
