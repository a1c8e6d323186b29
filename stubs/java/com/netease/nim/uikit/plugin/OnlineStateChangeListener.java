// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.plugin;

import java.util.Set;

public interface OnlineStateChangeListener {
    void onlineStateChange(Set<String> accounts);
}
