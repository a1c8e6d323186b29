// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * System notice message: one text.
 */
public class CustomNotificationsAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";

    private String content;

    public CustomNotificationsAttachment() {
        super(CustomAttachmentType.Notifications);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString(KEY_CONTENT);
    }
}
