/*
 * packData puts the picture's local path and remote url into a JSON object, and parseData restores
 * both under the same keys. Only parsing sets them, so either may be null.
 */
package com.ixrilia.hs.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachmentType;

/**
 * Burn-after-reading message: a picture seen once, by path or url.
 */
public class SnapChatAttachment extends CustomAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";

    private String path;
    private String url;

    public SnapChatAttachment() {
        super(CustomAttachmentType.SnapChat);
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PATH, path);
        data.put(KEY_URL, url);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the field null rather than failing, since fastjson's getString
        // returns null for an absent key.
        path = data.getString(KEY_PATH);
        url = data.getString(KEY_URL);
    }
}
