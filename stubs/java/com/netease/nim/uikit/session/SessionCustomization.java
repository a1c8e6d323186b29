// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.List;

/**
 * Per-session tailoring of the chat screen, passed to it in the Intent: the chat background, the
 * input-panel actions, the title-bar buttons and the sticker support.
 */
public class SessionCustomization implements Serializable {

    /** Chat background image uri ("file://", "android.resource://", "http(s)://"), or null. */
    public String backgroundUri;

    /** Chat background colour (ARGB), used when there is no uri; 0 for none. */
    public int backgroundColor;

    /** Whether the emoticon picker offers stickers. */
    public boolean withSticker;

    /** Extra actions of the input panel's "more" area. */
    public List<BaseAction> actions;

    /** Extra buttons on the title bar. */
    public List<OptionsButton> buttons;

    /** Called from the chat screen's onActivityResult. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The attachment sent for a sticker picked in the emoticon picker; null disables stickers. */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId, String extensionData);
    }
}
