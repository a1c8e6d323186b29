// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public String notificationSound;
    public boolean ring = true;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
    public boolean showBadge = true;
}
