/*
 * Holds a chat session id, a title, a subtitle, an extra string and an IMMessage, all in public
 * mutable fields set by the single constructor.
 */
package com.ixrilia.hs.ui.notice.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class ChatEvent {
    public String sessionId;
    public String title;
    public String subtitle;
    public String extra;
    public IMMessage message;

    public ChatEvent(String sessionId, String title, String subtitle, String extra, IMMessage message) {
        this.sessionId = sessionId;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.message = message;
    }
}
