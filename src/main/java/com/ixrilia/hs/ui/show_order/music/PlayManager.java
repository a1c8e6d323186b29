/*
 * Keeps one show's music playlist, fetches playable URLs for its entries over HTTP, plays them one
 * after another through PoetAudioPlayer and handles audio focus. requestPlayList loads the list,
 * and a TYPE_LIST URL request fills the URLs. playCurrentTrack plays the entry at currentIndex, or
 * first re-requests its URL with TYPE_RESUME when it has expired. When the player reports a track
 * has ended, a delayed handler message calls playCurrentTrack again. HTTP responses and focus
 * callbacks are posted to a main-looper handler, so playlist, index and request flags are changed
 * on that thread. While a URL or list request is in flight, its flag makes playCurrentTrack return
 * without playing, and every failure path clears both flags. release() drops the singleton, so the
 * next getInstance builds a fresh manager.
 */
package com.ixrilia.hs.ui.show_order.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.google.android.exoplayer2.Player;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.poet.PoetAudioPlayer;
import com.ixrilia.hs.ui.discovery.follow.FollowPlaceholder;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;

import org.jetbrains.annotations.NotNull;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action0;

public class PlayManager {

    private static final String TAG = "PlayManager";
    /**
     * Handler message codes. MSG_NEXT_TRACK is sent 100 ms after a track ends and
     * MSG_STATE_CHANGED 100 ms after buffering or ready; each replaces any pending message of the
     * same kind.
     */
    private static final int MSG_NEXT_TRACK = 101020;
    private static final int MSG_STATE_CHANGED = 101021;

    /**
     * Index of the next entry to play, not the one playing: every play path increments it right
     * after starting a track. It is -1 until a list is loaded or after reset, and it may equal
     * playList.size() once the last entry has started.
     */
    private int currentIndex;//当前播放的index
    /**
     * Built once by ensurePlayerListener and handed to the player on every prepare.
     */
    private Player.EventListener playerListener;
    /**
     * Set to null by release(); ensureHandler recreates it on demand.
     */
    private Handler handler;
    private AudioAttributes audioAttributes;
    /**
     * Built once by requestFocusApi26 and reused by releaseAudioFocus to abandon the same request;
     * reset clears it so it is rebuilt.
     */
    private AudioFocusRequest audioFocusRequest;
    private ArrayList<PlayListener> listeners;
    /**
     * Replaced wholesale by the server list in requestPlayList; updateMusicInfo removes entries
     * that end up without a URL.
     */
    private List<MusicModel> playList;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private MusicModel currentMusic;
    private PoetAudioPlayer audioPlayer;
    /**
     * Guards the writes to focusDelayed and transientLossPaused.
     */
    private final Object lock = new Object();
    /**
     * Set when an API 26 focus request answers delayed; a later gain callback then starts
     * playback.
     */
    boolean focusDelayed = false;
    /**
     * Set when a transient loss paused playback, so the matching gain resumes it; a permanent loss
     * clears it so playback stays paused.
     */
    boolean transientLossPaused = false;
    /**
     * Last focus change handled. A repeat of the same value is ignored, and GAIN_TRANSIENT makes
     * requestAudioFocus a no-op until releaseAudioFocus sets NONE.
     */
    private int focusState = AudioManager.AUDIOFOCUS_NONE;
    /**
     * Taken from the id passed to requestMusic with TYPE_PREPARE, and used to reload the playlist
     * after its last entry has started.
     */
    private long showId;
    /**
     * isRequesting covers a single-URL request and isPlayListRequesting covers a list or list-URL
     * request; while either is true, playCurrentTrack does nothing.
     */
    private boolean isRequesting;
    private boolean isPlayListRequesting;
    /**
     * Set when a single-URL response had no URL. After the next list load, PREPARE or RESUME here
     * makes updateMusicInfo start playback.
     */
    private int pendingRequestType;
    /**
     * Request type tags carried through requestMusicUrls into parseResponse, where they choose how
     * the result is applied.
     */
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PREPARE = 2;
    public static final int TYPE_RESUME = 3;
    public static final int TYPE_LIST = 4;
    /**
     * Last values reported by the player listener; isBuffering reads them.
     */
    private boolean playWhenReady;
    private int playbackState;
    private static PlayManager INSTANCE;

    private PlayManager() {
        this.listeners = new ArrayList<>(20);
        playList = new ArrayList<>(20);
        currentIndex = -1;
        // Main-looper handler: MSG_NEXT_TRACK advances playback and MSG_STATE_CHANGED posts a
        // FollowPlaceholder event on the default EventBus.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                LogUtil.debug("jiao","handleMessage msg.what="+msg.what);
                switch (msg.what) {
                    case MSG_NEXT_TRACK:
                        playCurrentTrack();
                        break;
                    case MSG_STATE_CHANGED:
                        EventBus.getDefault().post(new FollowPlaceholder());
                        break;
                }
            }
        };
        audioPlayer = new PoetAudioPlayer();
    }

    /**
     * Returns null rather than an empty list for an empty playlist; requestMusicUrls treats that
     * as nothing to request.
     */
    private List<Long> getMusicIds() {

        if (playList == null || playList.size() == 0) {
            return null;
        }
        List<Long> list = new ArrayList<>(20);
        for (MusicModel musicModel : playList) {
            list.add(musicModel.getMusicID());
        }
        return list;
    }

    /**
     * 获取音乐地址
     */
    private void requestMusicUrls(List<Long> ids, final int type) {
        // Nothing is sent, so only the list flag is cleared here.
        if (ids == null || ids.size() == 0) {
            isPlayListRequesting = false;
            LogUtil.debug("jiao", "ids is null");
            return;
        }
        //重新赋值
        ensureHandler();
        LogUtil.debug("jiao", "request before ids size=" + ids.size() + " type=" + type);
        MusicIdsBody idsRequest = new MusicIdsBody();
        Request request = idsRequest.buildRequest(ids);
        // The request is built from the ids and sent asynchronously on the shared OkHttp client,
        // so both callbacks run off the main thread.
        HttpEngine.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A network failure clears both flags whatever the type, so playCurrentTrack is
                // not blocked afterwards.
                isRequesting = false;
                isPlayListRequesting = false;
            }

            @Override
            public void onResponse(@NotNull final Call call, @NotNull final Response response) throws IOException {
                LogUtil.debug("jiao", "request onResponse  type=" + type);
                if (handler != null) {
                    // Parsing is posted to the main looper so that the playlist, index and flags
                    // are changed on a single thread.
                    handler.post(() -> {
                        try {
                            parseResponse(response, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse error, such as an empty data array at get(0), clears both
                            // flags the same way a failure does.
                            isRequesting = false;
                            isPlayListRequesting = false;
                        }
                    });
                }
            }
        });

    }

    private void handleFocusChange(int focusChange) {
        if (this.focusState == focusChange) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //暂时失去AudioFocus，但是可以继续播放，不过要在降低音量。
                duckPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                synchronized (lock) {
                    focusDelayed = false;
                    transientLossPaused = true;
                }
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (lock) {
                    transientLossPaused = false;
                    focusDelayed = false;
                }
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (focusDelayed || transientLossPaused) {
                    synchronized (lock) {
                        focusDelayed = false;
                        transientLossPaused = false;
                    }
                    //重新播放
                    startPlayback();
                }
                break;
        }
        this.focusState = focusChange;

    }

    private boolean isUrlExpired(MusicModel musicModel) {
        LogUtil.debug("jiao", "isExpire expire=" + musicModel.getExpi() + " rquestTime=" + musicModel.getRequestTime());
        if (musicModel.getExpi() <= 0 || musicModel.getRequestTime() <= 0) {
            return true;
        }
        long expireTime = (System.currentTimeMillis() - musicModel.getRequestTime()) / 1000;
        LogUtil.debug("jiao", "expireTime=" + expireTime + " Expire=" + musicModel.getExpi() + " name=" + musicModel.getMusicName());

        return expireTime > (musicModel.getExpi() - 180);
    }

    private void dispatchFocusChange(int focusChange) {
        handleFocusChange(focusChange);
    }

    private void postFocusChange(int focusChange) {
        if (handler != null) {
            handler.post(() -> dispatchFocusChange(focusChange));
        }
    }

    /**
     * Only an HTTP 200 that also has code 200 in the body is used. Any other answer clears both
     * request flags, as a failure does, so playCurrentTrack is not blocked forever. TYPE_PLAY,
     * TYPE_PREPARE and TYPE_RESUME requests ask for one id, so only the first result is used.
     */
    private void parseResponse(Response response, int type) throws Exception {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            String string = response.body().string();
            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(string);
            if (result.getIntValue("code") == HttpURLConnection.HTTP_OK) {
                List<MusicModel> musicModels = JSON.parseArray(result.getString("data"), MusicModel.class);
                // These types asked for one id. isRequesting is cleared first, so the
                // playCurrentTrack call further down is not blocked by this request.
                if (type == PlayManager.TYPE_PLAY || type == PlayManager.TYPE_PREPARE || type == PlayManager.TYPE_RESUME) {
                    isRequesting = false;
                    MusicModel musicModel = musicModels.get(0);
                    String musicUrl = musicModel.getUrl();
                    //到最后一首播放准备列表
                    if (PlayManager.TYPE_RESUME == type) {
                        if (!TextUtils.isEmpty(musicUrl)) {
                            // The fresh URL, request time and expiry are stored on the entry so it
                            // is not requested again until isUrlExpired says so.
                            MusicModel playModel = playList.get(currentIndex);
                            playModel.setRequestTime(System.currentTimeMillis());
                            playModel.setUrl(musicUrl);
                            playModel.setExpi(musicModel.getExpi());
                            //主要用户音乐播放的UI更新
                            notifyMusicChanged(playModel);
                            currentMusic = playModel;
                            currentIndex++;
                        } else {
                            ToastUtil.show(R.string.music_no_play);
                            currentIndex++;
                            //判断是否是最后一首
                            int lastIndex = playList.size();
                            if (currentIndex < lastIndex) {
                                playCurrentTrack();
                                return;
                            }
                        }
                        //判断是否是最后一首
                        int lastIndex = playList.size();
                        if (currentIndex >= lastIndex) {
                            LogUtil.debug("jiao", " parseResult 最后一个播放列表 request Music list ");
                            type = TYPE_PREPARE;
                        }
                    }

                    if (!TextUtils.isEmpty(musicUrl)) {
                        playUrl(musicUrl);
                    } else {
                        //去重新请求地址
                        ToastUtil.show(R.string.music_no_play);
                        // The type is remembered so that updateMusicInfo starts playback once the
                        // reloaded list has its URLs.
                        pendingRequestType = type;
                    }
                    //需要重新更新播放列表
                    if (2 == type) {
                        requestPlayList(showId);
                    }
                } else if (type == PlayManager.TYPE_LIST) {
                    updateMusicInfo(musicModels);
                    isPlayListRequesting = false;
                }
            } else {
                isRequesting = false;
                isPlayListRequesting = false;
            }
        } else {
            isRequesting = false;
            isPlayListRequesting = false;
        }
    }

    private void pausePlayback() {
        Log.w("jiao", "pausePlayback");
        // Pauses only if the player is playing; it does not release focus.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Only logs; the volume is not lowered on a duckable loss.
     */
    private void duckPlayback() {
        Log.w("jiao", "playDependsYourDear");
    }

    private void startPlayback() {
        Log.w("jiao", "playbackNow");
        if (!audioPlayer.isPlaying()) {
            audioPlayer.play();
        }
    }

    /**
     * Uses the API matching the SDK level: below 26 it abandons by listener, from 26 by the stored
     * request. focusState becomes NONE in every case, so the next requestAudioFocus asks again.
     */
    private void releaseAudioFocus() {
        Log.w("jiao", "releaseAudioFocus");
        ensureAudioManager();
        if (audioManager != null && audioFocusListener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                LogUtil.debug("jiao", "releaseAudioFocus: SDK_INT < 26 =" + audioManager.abandonAudioFocus(audioFocusListener));
            } else {
                if (audioFocusRequest != null) {
                    LogUtil.debug("jiao", "releaseAudioFocus: SDK_INT >= 26 =" + audioManager.abandonAudioFocusRequest(audioFocusRequest));
                }
            }
        }
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @RequiresApi(api = 26)
    private void requestAudioFocusLegacyApi26() {
        int resultFocusRequest = audioManager.requestAudioFocus(audioFocusRequest);
        synchronized (lock) {
            switch (resultFocusRequest) {
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    //获取焦点成功,重新播放
                    this.focusState = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                    startPlayback();
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                    //焦点延迟获得,等待焦点回调
                    focusDelayed = true;
                    break;
            }
        }
    }


    /**
     * The listener must exist before prepare takes it. No audio focus is requested on this path.
     */
    private void playUrl(String musicUrl) {

        ensurePlayerListener();
        audioPlayer.prepare(AppApplication.getInstance(), musicUrl, playerListener);
        audioPlayer.play();
    }


    /**
     * Matches the server items to playlist entries by id and copies each URL and expiry across.
     * Every entry gets the same request time, matched or not. Entries still without a URL are then
     * removed; for example, ids [5,7,9] with data for 5 and 9 leave [5,9].
     */
    private void updateMusicInfo(List<MusicModel> dataList) {

        LogUtil.debug("jiao", "updateMusicInfo mPlayList is null" + (playList == null));
        long requestTime = System.currentTimeMillis();
        // Nothing to fill; the caller still clears isPlayListRequesting afterwards.
        if (playList == null || playList.size() == 0) {
            return;
        }


        LogUtil.debug("jiao", "updateMusicInfo dataList is null" + (dataList == null));
        if (dataList != null && dataList.size() > 0) {
            //把url赋给对应的audio info
            for (MusicModel musicModel : playList) {
                musicModel.setRequestTime(requestTime);
                for (MusicModel item : dataList) {
                    if (item.getId() == musicModel.getMusicID()) {
                        LogUtil.debug("jiao", "updateMusicInfo model Expire musicId=" + item.getId());
                        musicModel.setExpi(item.getExpi());
                        musicModel.setMusicUrl(item.getUrl());
                        break;
                    }
                }
            }
            Iterator<MusicModel> iterator = playList.iterator();
            //去除url为空的
            while (iterator.hasNext()) {
                MusicModel next = iterator.next();
                LogUtil.debug("jiao", " name=" + next.getMusicName() + " url=" + next.getMusicUrl());
                if (TextUtils.isEmpty(next.getMusicUrl())) {
                    LogUtil.debug("jiao", "remove music name =" + next.getMusicName());
                    iterator.remove();
                }
            }
            LogUtil.debug("jiao", "mPlayList size=" + playList.size());
            // An empty list after filtering is left empty and not requested again: the same showId
            // brings back the same entries without URLs, so the requests would never end.
            if (playList.size() > 0) {
                //需要开始播放
                if (pendingRequestType == PlayManager.TYPE_PREPARE
                        || pendingRequestType == PlayManager.TYPE_RESUME) {
                    LogUtil.debug("jiao", " mPlayList type=" + pendingRequestType + " mCurrentIndex=" + currentIndex);
                    pendingRequestType = -1;
                    currentMusic = playList.get(currentIndex);
                    playUrl(currentMusic.getMusicUrl());
                    //主要用户音乐播放的UI更新
                    notifyMusicChanged(currentMusic);
                    currentIndex++;
                }
            }

        }

    }

    private void notifyMusicChanged(MusicModel musicModel) {
        // Null entries in the listener list are skipped.
        for (PlayListener listener : listeners) {
            if (listener != null) {
                listener.onMusicChanged(musicModel);
            }
        }
    }

    @RequiresApi(api = 26)
    private void requestFocusApi26() {
        ensureAudioManager();
        int focusGainLoss = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        if (audioAttributes == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setUsage(AudioAttributes.USAGE_GAME);
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            audioAttributes = builder.build();
        }
        if (audioFocusRequest == null) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(focusGainLoss);
            builder.setAudioAttributes(audioAttributes);
            builder.setAcceptsDelayedFocusGain(true);
            builder.setOnAudioFocusChangeListener(audioFocusListener, handler);
            audioFocusRequest = builder.build();
        }

        requestAudioFocusLegacyApi26();
    }

    @SuppressLint("ServiceCast")
    private void requestFocusLegacy() {

        ensureAudioManager();
        //获取焦点，拿到获取焦点的结果
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        //根据结果来做具体的处理
        //播放前获得焦点
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            /*
             * 得到焦点，调用播放代码，处理
             */
            startPlayback();
        }
    }

    private void ensureAudioManager() {
        if (audioManager == null) {
            // Uses the application context, so the manager does not hold on to any screen.
            audioManager = (AudioManager) AppApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void ensureFocusListener() {

        if (audioFocusListener != null) {
            return;
        }
        // The listener only forwards each change to postFocusChange, which runs handleFocusChange
        // on the handler thread.
        audioFocusListener = focusChange -> postFocusChange(focusChange);

    }

    /**
     * The replacement handler only logs the messages it receives; runnables posted to it still
     * run.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    LogUtil.debug("jiao", "handleMessage msg.what=" + msg.what);
                }
            };
        }
    }

    /**
     * Created once and shared by every prepare call.
     */
    private void ensurePlayerListener() {
        if (playerListener == null) {
            playerListener = new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    LogUtil.debug("jiao", "playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
                    // Buffering or ready is reduced to one MSG_STATE_CHANGED 100 ms after the last
                    // such report. The log line reads currentMusic's name.
                    if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
                        LogUtil.debug("jiao", " onPlayerStateChanged " + currentMusic.getMusicName() + " showId=" + currentMusic.getShow_id());
                        ensureHandler();
                        handler.removeMessages(MSG_STATE_CHANGED);
                        handler.sendEmptyMessageDelayed(MSG_STATE_CHANGED, 100);
                    }
                    PlayManager.this.playWhenReady = playWhenReady;
                    PlayManager.this.playbackState = playbackState;

                    // On end, the next track is scheduled 100 ms later, replacing any pending one,
                    // so repeated ended reports advance only once.
                    if (PlayManager.this.playbackState == Player.STATE_ENDED) {
                        //播放下一曲
                        ensureHandler();
                        handler.removeMessages(MSG_NEXT_TRACK);
                        handler.sendEmptyMessageDelayed(MSG_NEXT_TRACK, 100);
                    }
                    if (listeners == null || listeners.size() == 0) {
                        LogUtil.debug("jiao", "mPlayListListener list size is empty");
                        return;
                    }

                    // The idle state is not forwarded to listeners; all other states are.
                    if (PlayManager.this.playbackState != Player.STATE_IDLE) {
                        for (PlayListener listener : listeners) {
                            if (listener != null) {
                                listener.onPlayerStateChanged(playWhenReady, PlayManager.this.playbackState);
                            }
                        }
                    }

                }

            };
        }
    }


    /**
     * Created lazily with a double-checked lock; after release() the next call builds a new
     * manager with an empty list and index -1.
     */
    public static PlayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PlayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlayManager();
                }

            }
        }
        return INSTANCE;
    }

    /**
     * 请求播放列表
     */
    public void requestPlayList(long showId) {
        if (!AppUtils.isNetworkConnected()) {
            ToastUtil.show(R.string.net_broken);
            return;
        }
        isPlayListRequesting = true;
        ShopApi.getInstance().getShowMusicList(showId, new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<List<MusicModel>>() {
                    @Override
                    public void onApiError(int code, int subCode, String errorMsg) {
                        isPlayListRequesting = false;
                    }

                    @Override
                    public void onSuccess(List<MusicModel> disCountModels) {
                        if (disCountModels != null) {
                            playList = disCountModels;
                            //请求前重新修改下标
                            currentIndex = 0;
                            requestMusicUrls(getMusicIds(), PlayManager.TYPE_LIST);
                        } else {
                            isPlayListRequesting = false;
                        }
                    }
                });
    }

    /**
     * 获取当前播放index
     */
    public int getCurrentIndex() {

        return currentIndex;
    }

    public PoetAudioPlayer getAudioPlayer() {
        // Rebuilds the player if release() has cleared it.
        if (audioPlayer == null) {
            audioPlayer = new PoetAudioPlayer();
        }
        return audioPlayer;
    }

    /**
     * 获取音乐地址并播放
     */
    public void requestMusic(long musicId, int type) {
        if (!AppUtils.isNetworkConnected()) {
            ToastUtil.show(R.string.net_broken);
            return;
        }
        isRequesting = true;
        if (type == PlayManager.TYPE_PREPARE) {
            this.showId = musicId;
        }
        List<Long> ids = new ArrayList<>(1);
        ids.add(musicId);
        requestMusicUrls(ids, type);
    }

    /**
     * 判断platlist 是否有列表
     */
    public boolean hasCurrentIndex() {
        return currentIndex != -1;
    }

    /**
     * 是否是最后一首
     */
    public boolean isLastTrack() {
        return currentIndex == (playList.size() - 1);
    }

    /**
     * 是否在缓冲
     */
    public boolean isBuffering() {
        return playWhenReady && playbackState == Player.STATE_BUFFERING;
    }

    /**
     * 音频在播放
     */
    public boolean isAudioPlaying() {
        if (audioPlayer != null) {
            return audioPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 播放或者缓冲
     */
    public boolean isPlayingOrBuffering() {
        return audioPlayer.isPlaying() || isBuffering();
    }

    /**
     * An index outside the list, -1 or equal to its size, does nothing. An expired URL goes
     * through a TYPE_RESUME request, and parseResponse then plays and advances. Otherwise the
     * entry plays here, and starting the last entry reloads the playlist. For example, with 2
     * entries, playing index 1 makes the index 2, and 2 >= 2 triggers requestPlayList.
     */
    public void playCurrentTrack() {


        if (playList == null || playList.size() == 0) {
            LogUtil.debug("jiao", " play list empty");
            return;
        }


        // A next-track message that arrives while a request is in flight is dropped here, not
        // retried.
        if (isRequesting || isPlayListRequesting) {
            LogUtil.debug("jiao", " isRequest=" + isRequesting + " isPlayListRequest=" + isPlayListRequesting);
            return;
        }
        int lastIndex = playList.size();
        LogUtil.debug("jiao", " lastIndex=" + lastIndex + " mCurrentIndex=" + currentIndex);
        if (currentIndex < lastIndex && currentIndex >= 0) {
            MusicModel playModel = playList.get(currentIndex);
            currentMusic = playModel;
            // currentMusic is set before the check, so listener callbacks during the refetch see
            // this entry.
            if (isUrlExpired(playModel)) {
                requestMusic(playModel.getMusicID(), PlayManager.TYPE_RESUME);

            } else {
                playUrl(playModel.getMusicUrl());
                //主要用户音乐播放的UI更新
                notifyMusicChanged(playModel);
                LogUtil.debug("jiao", " updateMusicInfo " + playModel.getMusicName() + " showId=" + playModel.getShow_id());
                currentIndex++;
                //判断是否是最后一首
                if (currentIndex >= lastIndex) {
                    LogUtil.debug("jiao", "最后一个播放列表 request Music list ");
                    requestPlayList(showId);
                }
            }
        }

    }

    public void release() {
        if (audioPlayer != null) {
            // The listener is detached before reset() releases the player.
            audioPlayer.removeListener(playerListener);
        }
        reset();
        if (handler != null) {
            // Drops pending next-track and state messages so none fire after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        audioFocusListener = null;
        playerListener = null;
        INSTANCE = null;
        audioPlayer = null;
        listeners = null;
    }

    public void pause(){
        if (audioPlayer!=null){
            audioPlayer.pause();
        }
    }

    public void play() {
        // Passes id 0, so an ended player is not restarted by this call.
        playOrResume(0);

    }

    /**
     * On ready, toggles between pause and play, releasing focus on pause and requesting it after
     * play starts. On ended with a positive id, refetches that id's URL as TYPE_PLAY, which plays
     * it. Other states do nothing.
     */
    public void playOrResume(long musicId) {
        int playState = audioPlayer.getPlaybackState();
        Log.i("jiao", "play status =" + playState);
        switch (playState) {
            case Player.STATE_READY:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    releaseAudioFocus();
                } else {
                    audioPlayer.play();
                    requestAudioFocus();
                }
                break;
            case Player.STATE_ENDED:
                if (musicId > 0) {
                    requestMusic(musicId, TYPE_PLAY);
                }
                break;
        }

    }

    public void requestAudioFocus() {
        // GAIN_TRANSIENT here means focus is already held.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
            return;
        }
        ensureFocusListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestFocusApi26();
        } else {
            requestFocusLegacy();
        }


    }

    /**
     * Focus is abandoned before the manager, listener and request are set to null, because
     * releaseAudioFocus needs them. The playlist itself is kept; only the index returns to -1.
     */
    public void reset() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (listeners != null) {
            listeners.clear();
        }
        releaseAudioFocus();
        audioManager = null;
        audioFocusListener = null;
        audioAttributes = null;
        audioFocusRequest = null;
        currentIndex = -1;
        currentMusic = null;
    }

    public void removeListener(PlayListener playListener) {

        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        // Removes the first matching entry only; addListener allows duplicates.
        int i = listeners.indexOf(playListener);
        Log.i("jiao", "removePlayEventListener i=" + i);
        if (i >= 0) {
            listeners.remove(i);
        }
    }

    public void setCurrentMusic(MusicModel musicModel) {
        this.currentMusic = musicModel;
    }


    public void addListener(PlayListener playListener) {
        listeners.add(playListener);
    }

    public void clearPlayList() {
        // currentIndex is left unchanged; playCurrentTrack then stops at its empty-list check.
        playList.clear();
    }

    public MusicModel getCurrentMusic() {
        return currentMusic;
    }

    public long getCurrentShowId() {
        // Returns 0 when nothing has been played or after reset.
        if (currentMusic != null) {
            return currentMusic.getShow_id();
        }
        return 0;
    }
}
