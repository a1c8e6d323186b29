// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * Picks a picture from the gallery and sends it as an image message.
 */
public class ImageAction extends PickMediaAction {

    public ImageAction() {
        super(R.drawable.nim_message_plus_photo, R.string.nim_input_panel_photo);
    }

    @Override
    protected String mimeType() {
        return "image/*";
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
