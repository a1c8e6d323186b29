package com.ixrilia.hs.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short feedback sound of the zan (like) button: one tone when a zan is given, another when it
 * is taken back. The argument is the zan state before the tap. release() frees the player.
 */
public class KeyboardHelper {

    private static final int VOLUME = 60;
    private static final int DURATION_MS = 120;

    private ToneGenerator toneGenerator;

    public KeyboardHelper(Context context) {
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, VOLUME);
        } catch (RuntimeException e) {
            // No audio output available: the helper stays silent.
            toneGenerator = null;
        }
    }

    /** wasZanned: the item had the zan before this tap, so the tap takes it back. */
    public void playZanSound(boolean wasZanned) {
        if (toneGenerator != null) {
            toneGenerator.startTone(wasZanned ? ToneGenerator.TONE_PROP_NACK : ToneGenerator.TONE_PROP_ACK, DURATION_MS);
        }
    }

    public void playSound(boolean wasZanned) {
        playZanSound(wasZanned);
    }

    public void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
