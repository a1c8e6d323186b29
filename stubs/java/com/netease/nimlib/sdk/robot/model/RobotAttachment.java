// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.sdk.robot.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Attachment of a robot message: either a request sent to a robot or a robot's answer.
 */
public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;
    private String requestType;
    private String requestContent;
    private String requestTarget;
    private String requestParams;
    private String response;
    private String responseForMessageId;

    public RobotAttachment() {
    }

    public RobotAttachment(String robotAccount, String type, String content, String target, String params) {
        this.fromRobotAccount = robotAccount;
        this.requestType = type;
        this.requestContent = content;
        this.requestTarget = target;
        this.requestParams = params;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public String getRequestTarget() {
        return requestTarget;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseForMessageId() {
        return responseForMessageId;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("robotAccid", fromRobotAccount);
        json.put("type", requestType);
        json.put("content", requestContent);
        json.put("target", requestTarget);
        json.put("params", requestParams);
        json.put("robotSend", robotSend);
        json.put("response", response);
        return json.toJSONString();
    }
}
