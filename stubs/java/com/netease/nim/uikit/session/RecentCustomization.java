// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentCustomization {
    /** The digest text shown for the contact's latest message in the recent list. */
    String getDefaultDigest(RecentContact recent);
}
