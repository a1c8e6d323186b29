/*
 * Wraps a PoetAudioPlayer and ties its playback to Android audio focus. requestFocus first creates
 * one focus listener, then asks for focus through an AudioFocusRequest on API 26 and above or
 * through the legacy call below that; a granted result sets playbackAuthorized and starts the
 * player at once. The system's focus callbacks are posted to the Handler and handled there: any
 * loss pauses the player, while regaining focus only restores the flags and does not resume. The
 * three flags are written under lock, and release drops the player, the focus request and the
 * listener, so prepare and requestFocus must both run again before the next playback.
 */
package com.ixrilia.hs.ui.books.poet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.Player;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.util.LogUtil;

public class PoetAudioFocusHelper {
    private AudioManager audioManager;
    private AudioAttributes audioAttributes;
    private AudioManager.OnAudioFocusChangeListener  focusChangeListener;
    private AudioFocusRequest focusRequest;
    private PoetAudioPlayer player;
    private final Object lock = new Object();
    /**
     * Set only when the API 26 request returns AUDIOFOCUS_REQUEST_DELAYED, meaning focus may
     * arrive later through an AUDIOFOCUS_GAIN callback.
     */
    boolean focusDelayed = false;
    /**
     * True only between a granted request (or a later gain) and the next loss or abandon;
     * startPlayback logs it but does not check it.
     */
    boolean playbackAuthorized = false;
    /**
     * Distinguishes a transient loss from a permanent one, so that the next AUDIOFOCUS_GAIN
     * restores authorization only in the transient case.
     */
    boolean pausedByTransientLoss = false;
    private Handler handler;
    private Player.EventListener eventListener;

    public PoetAudioFocusHelper() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the helper
        // must be built on a Looper thread, usually the main one, and every focus change is
        // handled on that thread.
        handler = new Handler();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestFocusApi26() {
        ensureAudioManager();
        if (audioAttributes == null) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }

        if (focusRequest == null) {
            // Built once and reused, so abandonFocus can pass the same instance. Accepting delayed
            // gain needs a listener on the request, which is why requestFocus creates the listener
            // before this point.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
        }

        requestFocusWithRequest();
    }


    @SuppressLint("ServiceCast")
    private void requestFocusLegacy() {
        ensureAudioManager();
        // 低版本API直接请求AUDIOFOCUS_GAIN_TRANSIENT
        int res = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        LogUtil.log("jiao", "audioListenerD26 result=" + res);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            playbackAuthorized = true;
            startPlayback();
        }
    }

    private void ensureAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void createFocusListener() {
        if (focusChangeListener != null) {
            return;
        }
        // The callback only posts the change, so handleFocusChange and its calls into the player
        // run on the handler's thread and not on the thread that delivered the callback.
        focusChangeListener = focusChange -> {
            postFocusChange(focusChange);
        };
    }

    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            //获取长时间焦点
            case AudioManager.AUDIOFOCUS_GAIN:
                // A gain with neither flag set, such as a repeat gain while already playing,
                // changes nothing. Even when a flag is set, this branch only re-authorizes and
                // leaves resuming to the caller.
                if (focusDelayed || pausedByTransientLoss) {
                    synchronized (lock) {
                        focusDelayed = false;
                        pausedByTransientLoss = false;
                        playbackAuthorized = true;
                    }
                }
                break;
            //焦点临时丢失
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                synchronized (lock) {
                    pausedByTransientLoss = true;
                    focusDelayed = false;
                    playbackAuthorized = false;
                }
                //暂停
                pausePlayback();
                break;
            //降低音量，声音可混音
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking is only logged, and the volume stays as it is.
                onDuck();
                break;
            //焦点被抢占
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (lock) {
                    pausedByTransientLoss = false;
                    focusDelayed = false;
                    playbackAuthorized = false;
                }
                //暂停
                pausePlayback();
                break;
            default:
                break;
        }
    }


    private void dispatchFocusChange(int focusChange) {
        handleFocusChange(focusChange);
    }

    private void postFocusChange(int focusChange) {
        handler.post(() -> {
            dispatchFocusChange(focusChange);
        });
    }

    private void onDuck() {
        Log.w("jiao", "playDependsYourDear");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestFocusWithRequest() {
        int res = audioManager.requestAudioFocus(focusRequest);
        LogUtil.log("jiao", "requestAudioFocus=" + res);
        // Maps the three request results onto the flags. On GRANTED, startPlayback runs while the
        // lock is held.
        synchronized (lock) {
            if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                playbackAuthorized = false;
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                playbackAuthorized = true;
                startPlayback();
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                focusDelayed = true;
                playbackAuthorized = false;
            }
        }
    }

    /**
     * 初始化播放链接
     */
    public void prepare(Context context, String playUrl, Player.EventListener eventListener) {
        if (player == null) {
            player = new PoetAudioPlayer();
        }
        this.eventListener = eventListener;
        // Reuses the existing player and replaces its media with playUrl. The listener is kept so
        // that release can detach it later.
        player.prepare(context, playUrl, eventListener);
    }

    /**
     * 播放状态
     */
    public int getPlaybackState() {
        Log.w("jiao", "pause");
        if (player != null) {
            return player.getPlaybackState();
        }
        // With no player, this reports STATE_ENDED, the same value the player returns once its
        // weak reference is gone.
        return Player.STATE_ENDED;
    }

    public boolean isPlayWhenReady() {
        if (player != null) {
            return player.isPlayWhenReady();
        }
        return false;
    }

    /**
     * @return is playback authorized by audio focus
     */
    public boolean isPlaybackAuthorized() {
        // Read without taking the lock.
        return this.playbackAuthorized;
    }


    public boolean isPlaying() {
        Log.w("jiao", "pause");
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // The listener has to be removed while the player still exists, so this runs before
        // releasePlayer. Focus is abandoned afterwards, while the listener and the request are
        // still set.
        removeListener(this.eventListener);
        releasePlayer();
        abandonFocus();
        audioManager = null;
        player = null;
        focusRequest = null;
        audioAttributes = null;
        focusChangeListener = null;
    }

    /**
     * 暂停当前音频播放
     */
    public void pausePlayback() {
        Log.w("jiao", "pause");
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        Log.w("jiao", "play playbackNowAuthorized=" + playbackAuthorized);
        // Plays whether or not playbackAuthorized is set, and skips the call when the player is
        // already playing.
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    /**
     * 请求焦点
     */
    public void requestFocus() {
        // 创建焦点监听
        createFocusListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestFocusApi26();
        } else {
            ///要求焦点
            requestFocusLegacy();
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        Log.w("jiao", "pause");
        //停止播放，释放播放器
        if (player != null) {
            player.release();
        }
    }

    /**
     * 释放焦点
     */
    public void abandonFocus() {

        Log.w("jiao", "releaseAudioFocus");
        //释放焦点
        ensureAudioManager();
        AudioManager am = audioManager;
        if (am != null) {
            // With no listener (focus never requested, or already abandoned), no system call is
            // made, but the flags below are still cleared.
            AudioManager.OnAudioFocusChangeListener listener = focusChangeListener;
            if (listener != null) {
                // Abandons focus through the same API family that requested it: the listener below
                // API 26, the stored request from API 26 on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    int res = am.abandonAudioFocus(listener);
                    LogUtil.log("jiao", "releaseAudioFocus: SDK_INT < 26 =" + res);
                } else {
                    if (focusRequest != null) {
                        int res = am.abandonAudioFocusRequest(focusRequest);
                        LogUtil.log("jiao", "releaseAudioFocus: SDK_INT >= 26 =" + res);
                    }
                }
            }
        }
        synchronized (lock) {
            playbackAuthorized = false;
            focusDelayed = false;
            pausedByTransientLoss = false;
        }
        //置空引用
        focusChangeListener = null;
        audioManager = null;
    }

    /**
     * 不监听播放
     *
     * @param eventListener 监听播放
     */
    public void removeListener(Player.EventListener eventListener) {
        if (player != null && eventListener != null) {
            player.removeListener(eventListener);
        }
    }

    /**
     * 从新开始
     */
    public void seekToStart() {
        // 重新播放
        if (player != null) {
            player.seekToStart();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        Log.w("jiao", "pause");
       if (player != null){
           player.stop();
       }
    }
}
