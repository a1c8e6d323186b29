package com.ixrilia.hs.ui.kefu;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * The customer service chat. Arguments are the chat screen's extras; "count" is the unread news
 * count at launch, later counts come through setNewsCount.
 */
public class KeFuChatFragment extends ChatFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setNewsCount(getArguments().getInt("count", 0));
        }
    }
}
