/*
 * Wraps one IMMessage that is set at construction and can be replaced later through setMessage.
 */
package com.ixrilia.hs.ui.notice.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHolder {

    public MessageHolder(IMMessage message) {
        this.message = message;
    }

    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
