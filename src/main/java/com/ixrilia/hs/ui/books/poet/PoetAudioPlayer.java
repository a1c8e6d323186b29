/*
 * Holds a single SimpleExoPlayer for one audio URL at a time. prepare builds the player and the
 * data-source factory on first use, loads the URL as a progressive source inside a concatenating
 * source, attaches the listener and stores a weak reference. Every other method goes through
 * playerRef: before prepare, or after the reference is cleared, it does nothing or returns
 * STATE_ENDED or false. The strong player field keeps the player reachable until release clears
 * it.
 */
package com.ixrilia.hs.ui.books.poet;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.lang.ref.WeakReference;

public class PoetAudioPlayer {
    private WeakReference<SimpleExoPlayer> playerRef;
    private SimpleExoPlayer player;
    private DefaultDataSourceFactory dataSourceFactory;

    public void prepare(Context context, String audioUrl, Player.EventListener eventListener) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
        }
        if (dataSourceFactory == null) {
            // The second argument is the user-agent string sent with HTTP requests.
            dataSourceFactory = new DefaultDataSourceFactory(context, "audio/mpeg");
        }

        // 创建一个媒体源
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(audioUrl));
        concatenatingMediaSource.addMediaSource(mediaSource);
        // Each call replaces whatever the player had loaded with this one URL.
        player.prepare(concatenatingMediaSource);
        // Adds the listener on every prepare call without removing one added earlier.
        player.addListener(eventListener);
        playerRef = new WeakReference<>(player);
    }

    public SimpleExoPlayer getPlayer() {
        return playerRef.get();
    }

    public int getPlaybackState() {
        if (playerRef == null) {
            return Player.STATE_ENDED;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            return player.getPlaybackState();
        }
        return Player.STATE_ENDED;
    }

    public boolean isPlayWhenReady() {
        if (playerRef == null) {
            return false;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    public boolean isPlaying() {
        if (playerRef == null) {
            return false;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            // setPlayWhenReady(true) alone does not restart an idle player. After stop() or a load
            // error the state is STATE_IDLE, and retry() prepares the current source again so that
            // playback can begin.
            if (!player.isPlaying()) {
                player.setPlayWhenReady(true);
            }
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.retry();
            }
        }

    }

    public void release() {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // Clearing both fields makes the next prepare build a new player and factory.
            // playerRef still points at the released player until that prepare replaces it.
            this.player = null;
            this.dataSourceFactory = null;
        }
    }


    public void removeListener(Player.EventListener eventListener) {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null && eventListener != null) {
            player.removeListener(eventListener);
        }
    }

    public void seekToStart() {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            // Seeks to position 0 of the current window.
            player.seekTo(0);
        }
    }

    public void seekTo(long postion) {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            player.seekTo(postion);
        }
    }

    public void stop() {
        if (playerRef == null) {
            return;
        }
        SimpleExoPlayer player = playerRef.get();
        if (player != null) {
            player.stop();
        }
    }

}
