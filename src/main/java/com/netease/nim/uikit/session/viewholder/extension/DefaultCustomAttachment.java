/*
 * Fallback for envelopes with an unlisted type: parseData keeps the whole data object as JSON
 * text, and packData parses that text back, returning null when it is null or not a JSON object.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        // Type 0, so toJson writes "type": 0 rather than the number the message arrived with, and
        // a null packData result leaves out "data".
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(content);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }
}
