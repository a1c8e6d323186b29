// Stand-in for Easemob Kefu SDK com.hyphenate.chat.Message (helpdesk IM service, not served): a chat message kept in memory.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Message {
    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    private final String messageId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private String to;
    private String text;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<Content> contents = new ArrayList<>();

    public static Message createTxtSendMessage(String content, String username) {
        Message message = new Message();
        message.text = content;
        message.to = username;
        return message;
    }

    public String messageId() { return messageId; }

    public long getMsgTime() { return msgTime; }

    public String to() { return to; }

    public String getText() { return text; }

    public Direct direct() { return direct; }

    public Status status() { return status; }

    public void setStatus(Status status) { this.status = status; }

    public void setAttribute(String key, int value) { attributes.put(key, value); }

    public void setAttribute(String key, long value) { attributes.put(key, value); }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void addContent(Content content) {
        if (content != null) contents.add(content);
    }

    public List<Content> getContents() { return contents; }
}
