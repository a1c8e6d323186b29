// Stand-in for Umeng analytics (com.umeng.analytics): the served SDK's bytecode does not load on this host, and
// there is no analytics server here. Pages and events are counted in memory; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    public static void onResume(Context context) {
        RECORDED.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDED.add("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        RECORDED.add("page start " + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("page end " + page);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        RECORDED.add("event " + eventId + " " + params);
    }
}
