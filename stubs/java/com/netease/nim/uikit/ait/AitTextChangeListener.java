// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
