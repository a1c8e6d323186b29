// Stand-in for Easemob Kefu easeui com.hyphenate.helpdesk.easeui.ui.ChatFragment (helpdesk chat screen, not served).
// Lists the conversation's in-memory messages and sends typed text through ChatClient.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {
    protected String toChatUsername;
    protected Conversation conversation;
    protected int newsCount;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty() || toChatUsername == null) return;
            ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(text, toChatUsername));
            input.setText("");
            refresh();
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);
        root.addView(inputBar);
        refresh();
        return root;
    }

    public void refresh() {
        if (adapter == null) return;
        lines.clear();
        if (conversation != null) {
            for (Message message : conversation.getAllMessages()) {
                lines.add(message.getText() == null ? "" : message.getText());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Unread count shown on the chat title bar by the host screen. */
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public void onBackPressed() {
    }
}
