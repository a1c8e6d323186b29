// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Record of an audio/video call kept in the message history.
 */
public class AVChatAttachment implements MsgAttachment {
    private AVChatType type = AVChatType.AUDIO;
    private AVChatRecordState state = AVChatRecordState.Missed;
    private int duration;

    public AVChatType getType() {
        return type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type.getValue());
        json.put("state", state.ordinal());
        json.put("duration", duration);
        return json.toJSONString();
    }
}
