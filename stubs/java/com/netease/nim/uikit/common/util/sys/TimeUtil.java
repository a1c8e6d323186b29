// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.util.sys;

public class TimeUtil {

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour up. */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int minute = time / 60;
        if (minute < 60) {
            return unitFormat(minute) + ":" + unitFormat(time % 60);
        }
        int hour = minute / 60;
        minute = minute % 60;
        int second = time - hour * 3600 - minute * 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        return i >= 0 && i < 10 ? "0" + i : String.valueOf(i);
    }

    /** Milliseconds rounded to whole seconds, at least 1 for any positive input. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        long seconds = Math.round(milliseconds / 1000f);
        if (seconds == 0 && milliseconds > 0) {
            seconds = 1;
        }
        return seconds;
    }
}
