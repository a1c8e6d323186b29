/*
 * Defines an action, built from a drawable and a string resource, that on click opens
 * OfflineReplyActivity from the hosting activity and passes no extras to it.
 */
package com.ixrilia.hs.im.action;

import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.offline.OfflineReplyActivity;

public class OfflineReplyAction extends BaseAction {

    public OfflineReplyAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.offline_reply);

    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), OfflineReplyActivity.class);

        getActivity().startActivity(intent);
    }
}
