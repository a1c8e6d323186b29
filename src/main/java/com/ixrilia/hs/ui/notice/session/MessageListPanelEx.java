/*
 * The constructor builds the list, registers a message status observer with the NIM SDK and loads
 * the newest page (or the page before an anchor). The panel keeps one items list and passes it to
 * every adapter it creates. reload and reset clear that list and create a new adapter, and that
 * swap also makes any page load still in flight be dropped. Incoming and sent messages are kept
 * only when they belong to the container's session, and are deduplicated by uuid. onDestroy must
 * be called to unregister the observer.
 */
package com.ixrilia.hs.ui.notice.session;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat: history of the container's session read from the SDK a page at a
 * time (older pages fetched when scrolled to the top), incoming and sent messages appended at the
 * bottom, status changes redrawn in place.
 */
public class MessageListPanelEx {

    /**
     * A page shorter than this is taken as the end of history.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Not final because reload swaps it. Its account and sessionType pick the session that is
     * queried and that messages are filtered by.
     */
    private Container container;
    private final View rootView;
    /**
     * recordOnly and remote are read only by isSessionMode.
     */
    private final boolean recordOnly;
    private final boolean remote;
    /**
     * The same list instance goes to each new adapter. It is cleared but never replaced, so
     * getMessageCount and the fetch-more anchor read from it.
     */
    private final List<IMMessage> items = new ArrayList<>();

    private RecyclerView messageListView;
    private MsgAdapter adapter;
    private InputPanel inputPanel;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        this.remote = remote;
        // The adapter must exist before the first page loads, because the callback compares
        // against it and fills it.
        initListView();
        registerObservers(true);
        loadHistory(anchor, true);
    }

    private void initListView() {
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        // If the layout has no list, a new one is created and inserted first with height 0 and
        // weight 1 so it fills the free space. It is attached only when the root is a ViewGroup.
        if (messageListView == null) {
            messageListView = new RecyclerView(rootView.getContext());
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(messageListView, 0,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        createAdapter();
    }

    private void createAdapter() {
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                // The oldest shown message is the anchor for the next older page; with nothing
                // shown, the newest page is read again.
                loadHistory(items.isEmpty() ? null : items.get(0), false);
            }
        });
        messageListView.setAdapter(adapter);
        // setInputPanel does not pass the adapter itself, so the panel receives an adapter only
        // from the next createAdapter call.
        if (inputPanel != null) {
            inputPanel.setMessageListAdapter(adapter);
        }
    }

    /** One page older than the anchor (or the newest page without one). */
    private void loadHistory(IMMessage anchor, final boolean first) {
        // With no anchor, an empty message one millisecond after now serves as the start point.
        // Messages stamped at the current millisecond are then still older, so QUERY_OLD returns
        // the newest page.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis() + 1);
        // Captures the adapter at request time, so the result can tell whether reload or reset
        // replaced it meanwhile.
        final MsgAdapter target = adapter;
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // a reload in between made this page stale
                        if (target != adapter) {
                            return;
                        }
                        // A failed or empty answer marks the fetch as failed and leaves the scroll
                        // position alone.
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            adapter.fetchMoreFailed();
                            return;
                        }
                        // For example, 20 results complete the page and more can be fetched, while
                        // 7 results mark the end of history.
                        if (result.size() < PAGE_SIZE) {
                            adapter.fetchMoreEnd(result, true);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                        // Only the first page jumps to the bottom; older pages added at the top
                        // keep the user's place.
                        if (first) {
                            scrollToBottom();
                        }
                    }
                });
    }

    /**
     * Status changes of other sessions are ignored; matching ones redraw the message in place.
     */
    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                adapter.updateMessage(message);
            }
        }
    };

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    private boolean isMyMessage(IMMessage message) {
        // A null message or a container with no account never matches.
        return message != null && message.getSessionType() == container.sessionType
                && container.account != null && container.account.equals(message.getSessionId());
    }

    /** Shows the session of the new container, starting again from the anchor. */
    public void reload(Container container, IMMessage anchor) {
        // The container is replaced before loading, so the query and the filter both use the new
        // session. The new adapter makes callbacks for the old session drop their pages.
        this.container = container;
        items.clear();
        createAdapter();
        loadHistory(anchor, true);
    }

    /** Drops what is shown and reads the newest page again. */
    public void reset() {
        items.clear();
        createAdapter();
        loadHistory(null, true);
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public int getMessageCount() {
        return items.size();
    }

    public void setInputPanel(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    /** Received messages of this session go at the bottom; the list follows if it was at the bottom. */
    public void onIncomingMessage(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        // Measured before adding anything, because the new rows would move the last visible
        // position.
        boolean atBottom = isLastVisible();
        boolean added = false;
        for (IMMessage message : messages) {
            // findPosition below 0 means the uuid is not shown yet, so a message already added,
            // for example by onMsgSend, is not added twice.
            if (isMyMessage(message) && adapter.findPosition(message.getUuid()) < 0) {
                adapter.addData(message);
                added = true;
            }
        }
        if (added && atBottom) {
            scrollToBottom();
        }
    }

    /** A message this screen sent (or re-sent). */
    public void onMsgSend(IMMessage message) {
        if (message == null) {
            return;
        }
        // A re-sent message is already in the list by uuid and is redrawn in place rather than
        // added again.
        if (adapter.findPosition(message.getUuid()) < 0) {
            adapter.addData(message);
        } else {
            adapter.updateMessage(message);
        }
        // Unlike received messages, the list always follows the user's own sends to the bottom.
        scrollToBottom();
    }

    /** Removes the message from the list; relocateTime redraws the time lines that depend on it. */
    public void deleteItem(IMMessage message, boolean relocateTime) {
        if (message == null) {
            return;
        }
        adapter.deleteItem(message);
        if (relocateTime) {
            // A full redraw is used because the time lines of neighbouring items may change when
            // one is removed.
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** Read receipts changed the read marks of sent messages. */
    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // On an empty list there is no position to scroll to.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean isLastVisible() {
        RecyclerView.LayoutManager manager = messageListView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || adapter.getItemCount() == 0) {
            return true;
        }
        // Being within the last two rows counts as the bottom. With 30 items, a last visible
        // position of 28 gives true and 27 gives false. An empty list or another kind of layout
        // manager also counts as the bottom.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 2;
    }

    /** Live chat (not a record view, not remote history). */
    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    /** The chat background: the image at uri when it can be read, else the colour (0 for none). */
    public void setChattingBackground(String uri, int color) {
        if (!TextUtils.isEmpty(uri)) {
            try {
                // A failure to open or decode the image is caught below and falls through to the
                // colour.
                InputStream input = rootView.getContext().getContentResolver().openInputStream(Uri.parse(uri));
                if (input != null) {
                    Drawable drawable = Drawable.createFromStream(input, uri);
                    input.close();
                    if (drawable != null) {
                        messageListView.setBackground(drawable);
                        return;
                    }
                }
            } catch (Exception ignored) {
                // unreadable image: fall back to the colour
            }
        }
        // A colour of 0 leaves the current background as it is, including after a failed image.
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public void onResume() {
        // Every row is redrawn when the screen comes back.
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void onDestroy() {
        // This removes the observer registered in the constructor; without it the SDK keeps
        // sending status events to this panel.
        registerObservers(false);
    }

    /** The list has nothing to close on back. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
