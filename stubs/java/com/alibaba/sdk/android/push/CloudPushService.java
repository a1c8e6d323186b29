// Stand-in for Aliyun push SDK com.alibaba.sdk.android.push.CloudPushService (push service, not served): the push channel switch kept in memory.
package com.alibaba.sdk.android.push;

public class CloudPushService {
    private boolean channelOn = true;

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        if (callback != null) callback.onSuccess("on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        if (callback != null) callback.onSuccess("off");
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        if (callback != null) callback.onSuccess(channelOn ? "on" : "off");
    }
}
