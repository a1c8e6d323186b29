// Stand-in for Tencent MTA com.tencent.stat.StatService (analytics service, not served): page visits are counted in memory.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    private static int resumed;

    public static synchronized void onResume(Context context) { resumed++; }

    public static synchronized void onPause(Context context) { }
}
