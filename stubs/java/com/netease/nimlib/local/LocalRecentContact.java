// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * One conversation of the recent-contact list, described by its latest message.
 */
public class LocalRecentContact implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage lastMessage;
    private MsgStatusEnum msgStatus;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    void update(IMMessage message) {
        lastMessage = message;
        msgStatus = message == null ? null : message.getStatus();
    }

    void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    IMMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return lastMessage == null ? null : lastMessage.getFromAccount();
    }

    @Override
    public String getFromNick() {
        return lastMessage == null ? null : lastMessage.getFromNick();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return lastMessage == null ? null : lastMessage.getUuid();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return lastMessage == null ? MsgTypeEnum.undef : lastMessage.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return lastMessage == null ? null : lastMessage.getContent();
    }

    @Override
    public long getTime() {
        return lastMessage == null ? 0 : lastMessage.getTime();
    }

    @Override
    public MsgAttachment getAttachment() {
        return lastMessage == null ? null : lastMessage.getAttachment();
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
