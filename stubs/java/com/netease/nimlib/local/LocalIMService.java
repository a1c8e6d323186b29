// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one object behind every service of the stand-in. Login succeeds locally; messages are kept
 * per session in memory (until logout) and handed back to the queries and observers.
 */
public class LocalIMService implements AuthService, MsgService, MsgServiceObserve, FriendService, UserService {

    private static final LocalIMService INSTANCE = new LocalIMService();

    public static LocalIMService get() {
        return INSTANCE;
    }

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private final Map<String, List<IMMessage>> history = new HashMap<>();
    private final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
    private final Set<String> blackList = new LinkedHashSet<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private String chattingAccount;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private MsgAttachmentParser attachmentParser;

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    /**
     * Nothing in this class ever notifies the receipt or custom-notification observers, so they
     * are registered but never called, unlike the SDK, which delivers receipts and notifications
     * arriving from the server.
     */
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();

    private LocalIMService() {
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized void autoLogin(LoginInfo info) {
        account = info.getAccount();
        status = StatusCode.LOGINED;
    }

    public MsgAttachmentParser getAttachmentParser() {
        return attachmentParser;
    }

    // ---- AuthService

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Login here checks no password and contacts no server, and its future always reports
        // success, unlike the SDK, which authenticates remotely and can report failure codes.
        // Switching to another account also drops all in-memory history, recent contacts and the
        // blacklist.
        synchronized (this) {
            if (account != null && !account.equals(info.getAccount())) {
                clearAll();
            }
            autoLogin(info);
        }
        return new LocalFuture<>(info);
    }

    @Override
    public synchronized void logout() {
        // Logout here erases every stored message, recent contact and blacklist entry, whereas the
        // SDK keeps history in its local database for the next login.
        status = StatusCode.UNLOGIN;
        account = null;
        clearAll();
    }

    private void clearAll() {
        history.clear();
        recents.clear();
        blackList.clear();
        chattingAccount = null;
        chattingType = SessionTypeEnum.None;
    }

    // ---- MsgService

    private static String key(String account, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + account;
    }

    private List<IMMessage> listOf(IMMessage message, boolean create) {
        String k = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = history.get(k);
        if (list == null && create) {
            list = new ArrayList<>();
            history.put(k, list);
        }
        return list;
    }

    /** Adds (or replaces, by uuid) the message in its session, keeping time order. */
    private void store(IMMessage message) {
        List<IMMessage> list = listOf(message, true);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.remove(i);
                break;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > message.getTime()) {
            at--;
        }
        list.add(at, message);
        updateRecent(message, message.getDirect() == MsgDirectionEnum.In);
    }

    private void updateRecent(IMMessage message, boolean incoming) {
        String k = key(message.getSessionId(), message.getSessionType());
        LocalRecentContact recent = recents.get(k);
        if (recent == null) {
            recent = new LocalRecentContact(message.getSessionId(), message.getSessionType());
        }
        recents.remove(k);
        recents.put(k, recent);
        List<IMMessage> list = history.get(k);
        recent.update(list == null || list.isEmpty() ? message : list.get(list.size() - 1));
        boolean chatting = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (message.getSessionId() != null && message.getSessionId().equals(chattingAccount)
                && message.getSessionType() == chattingType);
        if (incoming && !chatting) {
            recent.setUnreadCount(recent.getUnreadCount() + 1);
        }
        final List<RecentContact> changed = new ArrayList<>();
        changed.add(recent);
        notifyAll(recentObservers, changed);
    }

    private static <T> void notifyAll(final List<Observer<T>> observers, final T event) {
        if (observers.isEmpty()) {
            return;
        }
        NIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        // Nothing leaves the device here: the message is marked success at once, file attachments
        // are marked transferred without any upload, and the resend flag is ignored, while the SDK
        // sends through the server and can report failure.
        synchronized (this) {
            if (msg.getFromAccount() == null) {
                msg.setFromAccount(account);
            }
            msg.setDirect(MsgDirectionEnum.Out);
            msg.setStatus(MsgStatusEnum.success);
            if (msg.getAttachment() instanceof FileAttachment) {
                msg.setAttachStatus(AttachStatusEnum.transferred);
            }
            store(msg);
        }
        notifyAll(statusObservers, msg);
        return new LocalFuture<>(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        synchronized (this) {
            if (msg.getStatus() == MsgStatusEnum.draft) {
                msg.setStatus(MsgStatusEnum.success);
            }
            store(msg);
        }
        if (notify) {
            List<IMMessage> received = new ArrayList<>();
            received.add(msg);
            notifyAll(receiveObservers, received);
        }
        return new LocalFuture<>(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage msg, boolean notify, long time) {
        if (msg instanceof LocalMessage) {
            ((LocalMessage) msg).setTime(time);
        }
        return saveMessageToLocal(msg, notify);
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage msg, String fromAccount) {
        msg.setFromAccount(fromAccount);
        if (fromAccount != null && !fromAccount.equals(getAccount())) {
            msg.setDirect(MsgDirectionEnum.In);
        }
        return saveMessageToLocal(msg, false);
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        List<IMMessage> list = listOf(message, false);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.set(i, message);
                return;
            }
        }
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
        notifyAll(statusObservers, message);
    }

    @Override
    public synchronized IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = history.get(key(account, sessionType));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<IMMessage> list = listOf(anchor, false);
            if (list != null) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isTheSame(anchor)) {
                        index = i;
                        break;
                    }
                }
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    for (int i = list.size() - 1; i >= 0 && result.size() < limit; i--) {
                        IMMessage m = list.get(i);
                        if (index >= 0 ? i < index : m.getTime() <= anchor.getTime()) {
                            result.add(m);
                        }
                    }
                    Collections.reverse(result);
                } else {
                    for (int i = 0; i < list.size() && result.size() < limit; i++) {
                        IMMessage m = list.get(i);
                        if (index >= 0 ? i > index : m.getTime() >= anchor.getTime()) {
                            result.add(m);
                        }
                    }
                }
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return new LocalFuture<>(result);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (List<IMMessage> list : history.values()) {
            for (IMMessage m : list) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new LocalFuture<>(queryRecentContactsBlock());
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result = new ArrayList<RecentContact>(recents.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            deleteRecentContact2(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        RecentContact removed;
        synchronized (this) {
            removed = recents.remove(key(account, sessionType));
        }
        if (removed != null) {
            notifyAll(recentDeletedObservers, removed);
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        history.remove(key(account, sessionType));
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        List<IMMessage> list = listOf(message, false);
        if (list == null) {
            return;
        }
        for (Iterator<IMMessage> it = list.iterator(); it.hasNext(); ) {
            if (it.next().isTheSame(message)) {
                it.remove();
            }
        }
        LocalRecentContact recent = recents.get(key(message.getSessionId(), message.getSessionType()));
        if (recent != null && recent.getLastMessage() != null && recent.getLastMessage().isTheSame(message)) {
            recent.update(list.isEmpty() ? null : list.get(list.size() - 1));
        }
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalRecentContact recent = recents.get(key(account, sessionType));
        if (recent != null) {
            recent.setUnreadCount(0);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (LocalRecentContact recent : recents.values()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    /**
     * Nothing is downloaded in this stub: the status becomes transferred only when the file
     * attachment already has a local path, otherwise fail, and the callback gets code 200 or 404
     * to match.
     */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb) {
        boolean present = msg.getAttachment() instanceof FileAttachment
                && ((FileAttachment) msg.getAttachment()).getPath() != null;
        msg.setAttachStatus(present ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        notifyAll(statusObservers, msg);
        return new LocalFuture<>(null, present ? 200 : 404);
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        attachmentParser = customParser;
    }

    // ---- MsgServiceObserve

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        register(receiptObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(recentDeletedObservers, observer, register);
    }

    // ---- FriendService

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        // The blacklist here lives only in memory and is not synced with any server, as the SDK's
        // is.
        synchronized (this) {
            blackList.add(account);
        }
        return new LocalFuture<>(null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        synchronized (this) {
            blackList.remove(account);
        }
        return new LocalFuture<>(null);
    }

    @Override
    public synchronized boolean isInBlackList(String account) {
        return blackList.contains(account);
    }

    @Override
    public synchronized List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    // ---- UserService (no user directory without a server: only what is known locally)

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String a : accounts) {
            if (users.containsKey(a)) {
                result.add(users.get(a));
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return new LocalFuture<>(getUserInfoList(accounts));
    }
}
