package com.ixrilia.hs.im.event;

import android.content.Context;

import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.plugin.OnlineStateContentProvider;
import com.ixrilia.hs.R;

/**
 * Online-state texts for the UIKit, from OnlineStatusCache. An offline account's text is the
 * offline tag, which the chat screen looks for; an unknown account has no text.
 */
public class OnlineStateProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return getDetailDisplay(account);
    }

    @Override
    public String getDetailDisplay(String account) {
        UpdateUserOnlineStatusEvent event = OnlineStatusCache.get(account);
        Context context = IMCache.getContext();
        if (event == null || context == null) {
            return null;
        }
        if (event.getStatus() == UpdateUserOnlineStatusEvent.STATUS_OFFLINE) {
            return context.getString(R.string.offline_tag);
        }
        return null;
    }
}
