// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Audio focus for a video view: pauses on loss, ducks on transient loss that allows it, and resumes
 * on regain when it was the one that paused.
 */
public class AudioFocusVideoHelper implements AudioManager.OnAudioFocusChangeListener {

    private VideoView videoView;
    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private boolean pausedByFocusLoss;
    private boolean hasFocus;

    public AudioFocusVideoHelper(VideoView videoView) {
        this.videoView = videoView;
        this.audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }
        if (hasFocus) {
            return true;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }

    public void abandonFocus() {
        if (audioManager == null || !hasFocus) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
        hasFocus = false;
        pausedByFocusLoss = false;
    }

    public void release() {
        abandonFocus();
        videoView = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        VideoView view = videoView;
        if (view == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false;
                    view.resume();
                }
                if (!view.isMute()) {
                    view.setVolume(1f, 1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                hasFocus = false;
                if (view.isPlaying()) {
                    view.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (view.isPlaying()) {
                    pausedByFocusLoss = true;
                    view.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (view.isPlaying() && !view.isMute()) {
                    view.setVolume(0.1f, 0.1f);
                }
                break;
            default:
                break;
        }
    }
}
