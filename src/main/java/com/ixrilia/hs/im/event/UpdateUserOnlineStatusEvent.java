package com.ixrilia.hs.im.event;

/**
 * EventBus event: the online status of an IM account changed. Status 1 is online, 2 is offline.
 */
public class UpdateUserOnlineStatusEvent {

    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;

    private String account;
    private int status;

    public UpdateUserOnlineStatusEvent(String account, int status) {
        this.account = account;
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public int getStatus() {
        return status;
    }
}
