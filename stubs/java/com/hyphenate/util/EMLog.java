// Stand-in for Easemob SDK com.hyphenate.util.EMLog (helpdesk IM service, not served): the SDK's log helper, written to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
