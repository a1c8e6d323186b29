// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.module;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the session panels (input, message list) ask of the screen hosting them.
 */
public interface ModuleProxy {
    /** Sends the message; false when it was not sent. */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand(int state);

    void shouldCollapseInputPanel();

    void collapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    void onItemClick(View clickedView, View itemView, IMMessage message);

    void onDeleteItemMessage(IMMessage message);
}
