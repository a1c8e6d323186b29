/*
 * Defines an action that keeps the session id it was built with and, on click, posts a TextEvent
 * carrying that id on the default EventBus for subscribers to handle.
 */
package com.ixrilia.hs.im.action;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.event.TextEvent;

import de.greenrobot.event.EventBus;

public class OrderAction extends BaseAction {

    private String sessionId;

    public OrderAction(String sessionId) {
        super(R.drawable.nim_all_order, R.string.order);
        this.sessionId = sessionId;

    }

    @Override
    public void onClick() {
        EventBus.getDefault().post(new TextEvent(sessionId));
    }
}
