/*
 * Base for the custom attachments: each subclass fixes its type number in its constructor and
 * supplies packData and parseData, and this class wraps their output in the envelope
 * CustomAttachParser reads.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public CustomAttachment( int type) {
        this.type = type;

    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {

        return CustomAttachParser.packData(type, packData());
    }

    public void fromJson(JSONObject json) {
        if (json != null) {
            parseData(json);
        }
    }
}
