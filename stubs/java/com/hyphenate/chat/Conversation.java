// Stand-in for Easemob Kefu SDK com.hyphenate.chat.Conversation (helpdesk IM service, not served): one conversation's messages, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {
    private final String conversationId;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() { return conversationId; }

    public synchronized Message latestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<Message> getAllMessages() { return new ArrayList<>(messages); }

    public synchronized Message getMessage(String messageId) {
        for (Message message : messages) {
            if (message.messageId().equals(messageId)) return message;
        }
        return null;
    }

    public synchronized void removeMessage(String messageId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().messageId().equals(messageId)) it.remove();
        }
    }

    public synchronized void clearAllMessages() { messages.clear(); }

    synchronized void add(Message message) {
        if (!messages.contains(message)) messages.add(message);
    }
}
