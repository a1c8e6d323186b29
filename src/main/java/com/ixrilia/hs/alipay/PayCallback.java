package com.ixrilia.hs.alipay;

/**
 * Result of one AlipayHelper.pay() call, delivered on the main thread.
 */
public interface PayCallback {

    /**
     * Alipay answered resultStatus "9000" (paid).
     */
    void onSuccess();

    /**
     * Any other answer: code is Alipay's resultStatus, e.g. "6001" (cancelled by the user), "4000"
     * (failed) or "6002" (network error).
     */
    void onFailure(String code);
}
