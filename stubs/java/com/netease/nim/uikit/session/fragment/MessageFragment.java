// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat session: the message list (history from the SDK, drawn by the registered view holders,
 * older pages fetched at the top) and the input panel that sends text, pictures and videos.
 * Arguments: "account", "type" (SessionTypeEnum), "customization", "anchor".
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    public interface OnSendMessageListener {
        /** A text message went out to the session's account. */
        void onSendMessage(String toAccount, String content);
    }

    private static final int PAGE_SIZE = 20;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected InputPanel inputPanel;
    protected RecyclerView messageListView;
    protected MsgAdapter adapter;

    private OnSendMessageListener onSendMessageListener;
    private final List<IMMessage> items = new ArrayList<>();

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.onSendMessageListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageListView = new RecyclerView(inflater.getContext());
        messageListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) arguments.getSerializable("customization");
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");

        Container container = new Container(getActivity(), sessionId, IMCache.getAccount(), sessionType, this);
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                loadHistory(items.isEmpty() ? null : items.get(0), false);
            }
        });
        messageListView.setAdapter(adapter);

        inputPanel = new InputPanel(container, getView(), getActionList(), true);
        inputPanel.setCustomization(customization);
        inputPanel.setMessageListAdapter(adapter);

        registerObservers(true);
        loadHistory(anchor, true);
    }

    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    /** One page older than the anchor (or the newest page without one). */
    private void loadHistory(IMMessage anchor, final boolean first) {
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis() + 1);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            adapter.fetchMoreFailed();
                            return;
                        }
                        if (result.size() < PAGE_SIZE) {
                            adapter.fetchMoreEnd(result, true);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                        if (first) {
                            scrollToBottom();
                        }
                    }
                });
    }

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage message : messages) {
                if (isMyMessage(message) && adapter.findPosition(message.getUuid()) < 0) {
                    adapter.addData(message);
                    added = true;
                }
            }
            if (added) {
                scrollToBottom();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                adapter.updateMessage(message);
            }
        }
    };

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingObserver, register);
        service.observeMsgStatus(statusObserver, register);
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == sessionType && sessionId != null && sessionId.equals(message.getSessionId());
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
    }

    public boolean onBackPressed() {
        return inputPanel != null && inputPanel.collapse(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---- ModuleProxy

    @Override
    public boolean sendMessage(IMMessage message) {
        // This stub sends every message it is given and always returns true, whereas the UIKit's
        // fragment first checks whether the message may be sent and can refuse it.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        if (adapter.findPosition(message.getUuid()) < 0) {
            adapter.addData(message);
        } else {
            adapter.updateMessage(message);
        }
        scrollToBottom();
        if (onSendMessageListener != null && message.getMsgType() == MsgTypeEnum.text) {
            onSendMessageListener.onSendMessage(sessionId, message.getContent());
        }
        return true;
    }

    @Override
    public void onInputPanelExpand(int state) {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public void collapseInputPanel() {
        inputPanel.collapse(true);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onItemClick(View clickedView, View itemView, IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.video) {
            Intent intent = new Intent(getActivity(), WatchVideoActivity.class);
            intent.putExtra(WatchVideoActivity.INTENT_EXTRA_DATA, message);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteItemMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        adapter.deleteItem(message);
    }
}
