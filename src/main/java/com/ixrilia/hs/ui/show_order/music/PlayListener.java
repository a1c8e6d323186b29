/*
 * Receives player state changes and each newly started track from the playback manager.
 */
package com.ixrilia.hs.ui.show_order.music;

public interface PlayListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onMusicChanged(MusicModel musicModel);
}
