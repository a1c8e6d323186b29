// Stand-in for Yidun quick login com.netease.nis.quicklogin.ui.YDQuickLoginActivity (carrier sign-in service, not served).
// The carrier authorization page; without a carrier it is never opened.
package com.netease.nis.quicklogin.ui;

import android.app.Activity;

public class YDQuickLoginActivity extends Activity {
}
