// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.plugin;

public interface OnlineStateContentProvider {
    /** Short state text for lists, or null. */
    String getSimpleDisplay(String account);

    /** Detailed state text for the chat title bar, or null. */
    String getDetailDisplay(String account);
}
