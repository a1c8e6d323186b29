// Stand-in for Easemob Kefu easeui com.hyphenate.helpdesk.easeui.Notifier (helpdesk IM UI, not served): new-message notification counter.
package com.hyphenate.helpdesk.easeui;

public class Notifier {
    private int notifyNum;

    public void onNewMsg() { notifyNum++; }

    public int getNotifyNum() { return notifyNum; }

    public void reset() { notifyNum = 0; }
}
