// Stand-in for Aliyun push SDK com.alibaba.sdk.android.push.CommonCallback (push service, not served).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
