// Stand-in for Easemob Kefu SDK com.hyphenate.chat.ChatManager (helpdesk IM service, not served): keeps messages per conversation in memory, sending succeeds locally.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        if (username == null) return null;
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Message getMessage(String messageId) {
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                Message message = conversation.getMessage(messageId);
                if (message != null) return message;
            }
        }
        return null;
    }

    public void saveMessage(Message message) {
        Conversation conversation = getConversation(message.to());
        if (conversation != null) conversation.add(message);
    }

    public void sendMessage(Message message) {
        sendMessage(message, null);
    }

    public void sendMessage(Message message, Callback callback) {
        saveMessage(message);
        message.setStatus(Message.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
    }

    public void resendMessage(Message message) {
        sendMessage(message, null);
    }
}
