/*
 * Reports each broadcast to the Sensors analytics push helper, then stops unless the chat client
 * reports an earlier login; past that check it reads the from, type and to extras and writes a
 * debug log line.
 */
package com.ixrilia.hs.kefu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.EMLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the login check, so every broadcast is tracked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }

        // 拨打方username
        String from = intent.getStringExtra("from");
        // 拨打类型
        String type = intent.getStringExtra("type");

        String to = intent.getStringExtra("to");
        EMLog.d("callreceiver", "app receiver");
    }
}
