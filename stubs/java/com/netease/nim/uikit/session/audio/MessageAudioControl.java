// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.audio;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Plays audio messages; optionally goes on with the next audio message of the list.
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    private static MessageAudioControl instance;

    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter adapter;
    private IMMessage playingMessage;

    private MessageAudioControl(Context context) {
        super(context);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public IMMessage getPlayingAudio() {
        return isPlayingAudio() ? playingMessage : null;
    }

    public void startPlayAudioDelay(long delayMillis, final IMMessage message, final AudioControlListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlayAudio(message, listener);
            }
        }, delayMillis);
    }

    public boolean startPlayAudio(IMMessage message, AudioControlListener listener) {
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return false;
        }
        playingMessage = message;
        return startAudio(new AudioMessagePlayable(message), listener);
    }

    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    @Override
    protected void onPlayCompleted(Playable playable) {
        if (!playNext || adapter == null || playingMessage == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<Object> data = adapter.getData();
        int index = data.indexOf(playingMessage);
        for (int i = index + 1; index >= 0 && i < data.size(); i++) {
            Object next = data.get(i);
            if (next instanceof IMMessage && ((IMMessage) next).getMsgType() == MsgTypeEnum.audio) {
                startPlayAudio((IMMessage) next, audioControlListener);
                return;
            }
        }
    }

    private static class AudioMessagePlayable implements Playable {
        private final IMMessage message;

        AudioMessagePlayable(IMMessage message) {
            this.message = message;
        }

        @Override
        public long getDuration() {
            return ((AudioAttachment) message.getAttachment()).getDuration();
        }

        @Override
        public String getPath() {
            return ((AudioAttachment) message.getAttachment()).getPath();
        }

        @Override
        public boolean isAudioEqual(Playable audio) {
            return audio instanceof AudioMessagePlayable && ((AudioMessagePlayable) audio).message.isTheSame(message);
        }
    }
}
