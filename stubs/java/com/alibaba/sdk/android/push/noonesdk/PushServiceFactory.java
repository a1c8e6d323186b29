// Stand-in for Aliyun push SDK com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (push service, not served).
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
