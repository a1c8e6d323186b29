/*
 * packData turns the packet id and title into a JSON object, and parseData reads them back under
 * the same two keys. Only parseData sets the fields, so the getters return null until a message
 * has been parsed.
 */
package com.ixrilia.hs.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachmentType;

/**
 * Red-packet message: the packet id and its title.
 */
public class RedPacketAttachment extends CustomAttachment {

    /**
     * Renaming a key breaks parsing of messages that were packed under the old one.
     */
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_TITLE = "title";

    private String rpId;
    private String rpTitle;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    public String getRpId() {
        return rpId;
    }

    public String getRpTitle() {
        return rpTitle;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, rpId);
        data.put(KEY_TITLE, rpTitle);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        rpId = data.getString(KEY_ID);
        rpTitle = data.getString(KEY_TITLE);
    }
}
