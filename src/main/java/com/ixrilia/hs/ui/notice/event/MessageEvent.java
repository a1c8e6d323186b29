/*
 * Wraps a single IMMessage in a public, reassignable field.
 */
package com.ixrilia.hs.ui.notice.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */
public class MessageEvent {

    public IMMessage message;

    public MessageEvent(IMMessage message) {
        this.message = message;
    }
}
