// Stand-in for Yidun quick login com.netease.nis.quicklogin.listener.ClickEventListener (carrier sign-in service, not served).
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    /**
     * viewType: which control on the authorization page was clicked; code: its state (for the
     * privacy checkbox, 1 checked and 0 unchecked).
     */
    void onClick(int viewType, int code);
}
