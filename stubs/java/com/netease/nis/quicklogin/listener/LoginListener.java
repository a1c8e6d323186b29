// Stand-in for Yidun quick login com.netease.nis.quicklogin.listener.LoginListener (carrier sign-in service, not served).
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public interface LoginListener {
    /**
     * Called when login is tapped before the privacy box is ticked; true means the app handled it.
     */
    boolean onDisagreePrivacy(TextView privacyTv, Button loginBtn);
}
