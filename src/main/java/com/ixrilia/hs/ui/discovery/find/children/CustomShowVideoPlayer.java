/*
 * Extends the JZ standard player for show items. When openVideo is set, an ACTION_UP tap on the
 * surface, start button or thumb hands the stored intent to storeMoreListener, or starts it
 * directly, and releases all videos 500 ms later. setDiscoverShow restyles the controls, and
 * several later callbacks hide bottomContainer again so it stays gone in that mode. Three call
 * sites report bottom-view changes to VideoBottomViewListener, each with its own which code. The
 * start-button, top-container and bottom-progress flags take effect at once and are applied again
 * on every setAllControlsVisiblity pass, so JZ's own visibility updates cannot undo them.
 */
package com.ixrilia.hs.ui.discovery.find.children;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.utils.ClickUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;

public class CustomShowVideoPlayer extends JZVideoPlayerStandard {
    /**
     * Handed to storeMoreListener together with the intent when a tap opens the video.
     */
    private View videoView;
    private boolean showFullScreen; //显示全屏按钮
    /**
     * Opened on an open-video tap. When null, the tap only hides the bottom bar and releases the
     * videos.
     */
    private Intent intent;
    private String videoCover;
    private boolean openVideo;          //是否启动播放视频
    /**
     * Discovery style: the padded, semi-transparent bottom bar is kept GONE by onStatePreparing,
     * setAllControlsVisiblity and dissmissControlView, and is shown again only on completion.
     */
    private boolean discoverShow;
    private long lastPlayTime;
    private long lastEventTime;
    private VideoBottomViewListener bottomViewListener;
    private DiscoverItemListener storeMoreListener;
    /**
     * Loads the loading animation in onStatePreparing. When null, Glide.with(getContext()) is used
     * instead.
     */
    private RequestManager glideRequestManager;

    /**
     * Player options of the app's players: audio focus on start, the start button, the top
     * container and the thin bottom progress bar.
     */
    private boolean requestAudioFocus = true;
    /**
     * Besides setting the view, setAllControlsVisiblity replaces any start-button visibility JZ
     * asks for with GONE while this is true.
     */
    private boolean hideStartButton;
    private boolean hideTopContainer;
    /**
     * While true, setAllControlsVisiblity passes GONE for the bottom progress bar whatever JZ
     * requested.
     */
    private boolean bottomProgressViewGone;

    /**
     * Read only inside startVideo, so it must be set before playback starts to have an effect.
     */
    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    public boolean isPause() {
        return currentState == CURRENT_STATE_PAUSE;
    }

    /** Pauses the shared media player and shows the paused state; does nothing unless playing. */
    public void pauseVideo() {
        if (isPlaying()) {
            cn.jzvd.JZMediaManager.pause();
            // Moves the player into the pause state so that isPause holds and a later resumeVideo
            // call can restart it.
            onStatePause();
        }
    }

    /** Resumes the shared media player from the paused state; does nothing otherwise. */
    public void resumeVideo() {
        if (isPause()) {
            cn.jzvd.JZMediaManager.start();
            // Puts the player back in the playing state so that pauseVideo works again.
            onStatePlaying();
        }
    }

    /**
     * Without audio focus the video plays along with other audio: the focus JZ takes on start is
     * given back at once.
     */
    @Override
    public void startVideo() {
        super.startVideo();
        if (!requestAudioFocus) {
            // abandonAudioFocus is given the inherited onAudioFocusChangeListener, which must be
            // the listener the focus was requested with for the release to match.
            android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // getSystemService may return null, and then the focus is simply kept.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }
        }
    }

    public void setHideStartButton(boolean hideStartButton) {
        this.hideStartButton = hideStartButton;
        // Before the views exist only the flag is stored. The next setAllControlsVisiblity pass
        // applies it.
        if (startButton != null) {
            startButton.setVisibility(hideStartButton ? GONE : VISIBLE);
        }
    }

    public boolean getHiddenButton() {
        return hideStartButton;
    }

    public void setHideTopContainer(boolean hideTopContainer) {
        this.hideTopContainer = hideTopContainer;
        // Only hides. Passing false clears the flag but leaves the current visibility of the
        // container unchanged.
        if (hideTopContainer && topContainer != null) {
            topContainer.setVisibility(GONE);
        }
    }

    public boolean getHideTopContainer() {
        return hideTopContainer;
    }

    public void setBottomProgressViewGone(boolean gone) {
        this.bottomProgressViewGone = gone;
        // The flag is stored even without a view, so setAllControlsVisiblity still honours it.
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(gone ? GONE : VISIBLE);
        }
    }

    public void setShowBottomProgressBar(boolean show) {
        setBottomProgressViewGone(!show);
    }

    public void setPlayDrawableResource(int resId) {
        // Nothing is stored, so later image changes such as the completion handlers replace this
        // icon.
        if (startButton != null) {
            startButton.setImageResource(resId);
        }
    }

    /** The cover image of the video (the player's thumb view), set when the player is built. */
    public android.widget.ImageView coverImage;

    public CustomShowVideoPlayer(Context context) {
        super(context);
    }

    public CustomShowVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        // In discovery mode the bottom bar is hidden during preparing. Otherwise the loading
        // animation is loaded into loadingProgressBar through LoadingDrawableTarget.
        super.onStatePreparing();
        if (discoverShow) {
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            if (glideRequestManager != null) {
                glideRequestManager.load(R.drawable.jz_loading_pic).into(new LoadingDrawableTarget(loadingProgressBar));
            } else {
                Glide.with(getContext())
                        .load(R.drawable.jz_loading_pic)
                        .into(new LoadingDrawableTarget(loadingProgressBar));
            }
        }
        // Applies showFullScreen again on each preparing pass. setBottomProgressViewGone(true)
        // also sets the flag, so the thin bar stays gone through later visibility passes.
        fullscreenButton.setVisibility(showFullScreen ? VISIBLE : GONE);
        setBottomProgressViewGone(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("jiao", "CustomShowVideoPlayer onDetachedFromWindow >>>>>>>>>>");
        // When the player leaves the window while currentState is 3 or 1, every JZ video is
        // released. Any other state is left as it is.
        int state = currentState;
        if (state == 3 || state == 1)
            releaseAllVideos();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A surface tap first reports INVISIBLE with which 3, then falls through into the
        // open-video check shared with the start button and thumb.
        LogUtil.log("jiao", "CustomShowVideoPlayer onTouch action=" + event.getAction());
        switch (v.getId()) {
            case R.id.surface_container:
                if (null != bottomViewListener) {
                    bottomViewListener.onBottomViewVisibilityChanged(View.INVISIBLE, currentState, 3);
                }
                // 继续执行下面的打开视频逻辑
            case R.id.start:
            case R.id.thumb:
                // Opens only on the finger-up of a tap, only when openVideo is set, and only when
                // ClickUtil.isFastDoubleClick returns false.
                if (openVideo && event.getAction() == MotionEvent.ACTION_UP && !ClickUtil.isFastDoubleClick()) {
                    bottomContainer.setVisibility(GONE);
                    if (intent != null) {
                        if (null != storeMoreListener) {
                            storeMoreListener.onIntentClick(intent, videoView);
                        } else {
                            // Uses the tapped view's context, because no storeMoreListener was
                            // given to route the intent.
                            v.getContext().startActivity(intent);
                        }
                    }
                    // The release runs 500 ms after the launch. In discovery mode the bottom bar
                    // is hidden again afterwards.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            releaseAllVideos();
                            if (discoverShow) bottomContainer.setVisibility(GONE);
                        }
                    }, 500);
                    // Returning false here skips super.onTouch for this event. Any other action,
                    // or a tap with openVideo off, breaks to super.
                    return false;
                }
                break;
        }

        return super.onTouch(v, event);

    }

    @Override
    public void init(Context context) {
        // coverImage is an alias of the thumb view. Registering this as click listener sends taps
        // on the player itself to JZ's onClick, and the thin progress bar starts hidden.
        super.init(context);
        coverImage = thumbImageView;
        setOnClickListener(this);
        setBottomProgressViewGone(true);
    }

    /**
     * JZ 6.2.12 also passes the cover image's visibility; it follows the thumb image here.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        // Discards the separate cover visibility and routes to the six-argument version, which
        // holds all the app's rules.
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro);
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro) {
        // thumbImg is passed twice so the cover follows the thumb. The start-button and
        // bottom-progress arguments become GONE when their hide flags are set.
        super.setAllControlsVisiblity(topCon, bottomCon, hideStartButton ? GONE : startBtn, loadingPro, thumbImg, thumbImg,
                bottomProgressViewGone ? GONE : bottomPro);
        if (null != bottomViewListener) {
            // The reported value is inverted: bottomCon INVISIBLE is reported as VISIBLE, and
            // VISIBLE or GONE is reported as INVISIBLE, with which 2.
            bottomViewListener.onBottomViewVisibilityChanged(bottomCon == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE, currentState, 2);
        }
        if (discoverShow) {
            // Runs after super so the discovery rule wins over JZ's choice.
            bottomContainer.setVisibility(GONE);
        }
    }

    public void setDiscoverShow(boolean discoverShow) {
        // Dereferences the JZ views without null checks, so call it after the player is built.
        // Passing false only clears the flag and leaves the styling in place.
        this.discoverShow = discoverShow;
        if (discoverShow) {
            // 12 dp of right padding, converted to pixels by DensityUtil.
            totalTimeTextView.setPadding(0, 0, DensityUtil.dp2px(12.0F), 0);
            fullscreenButton.setVisibility(GONE);
            // With the seek bar disabled, dragging cannot move the playback position.
            progressBar.setEnabled(false);
            setShowBottomProgressBar(false);
            bottomContainer.setAlpha(0.5f);
            // The loading spinner and the start button both use the play icon in this mode.
            loadingProgressBar.setIndeterminateDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_message_video_play));
            startButton.setImageResource(R.drawable.ic_message_video_play);
        }
    }

    public void setGlideRequestManager(RequestManager glideRequestManager) {
        this.glideRequestManager = glideRequestManager;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setOnVideoBottomViewListener(VideoBottomViewListener bottomViewListener) {
        this.bottomViewListener = bottomViewListener;
    }

    public void setOpenVideo(boolean openVideo) {
        this.openVideo = openVideo;
    }

    public void setShowFullScreen(boolean showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    public void setStoreMoreClickListener(DiscoverItemListener listener) {
        this.storeMoreListener = listener;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        // Applies the fullscreen flag after super.setUp, so a value set before setUp takes effect
        // for the new URL.
        super.setUp(url, screen, objects);
        fullscreenButton.setVisibility(showFullScreen ? VISIBLE : GONE);
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();

        // Hides the thin progress bar once playback has finished. In discovery mode the bottom bar
        // is shown again with the play icon.
        bottomProgressBar.setVisibility(GONE);
        if (discoverShow) {
            fullscreenButton.setVisibility(GONE);
            bottomContainer.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.ic_message_video_play);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Same end-of-playback styling as onAutoCompletion.
        bottomProgressBar.setVisibility(GONE);
        if (discoverShow) {
            bottomContainer.setVisibility(VISIBLE);
            fullscreenButton.setVisibility(GONE);
            startButton.setImageResource(R.drawable.ic_message_video_play);
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // JZ calls this from its timer thread and hides the controls in a post; this runs after it.
        post(() -> {
        // Read inside the post, after JZ's own hide. It is reported inverted, with which 1, in the
        // same way as in setAllControlsVisiblity.
        int state = bottomContainer.getVisibility();
        if (null != bottomViewListener) {
            bottomViewListener.onBottomViewVisibilityChanged(state == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE, currentState, 1);
        }
        if (discoverShow) {
            bottomContainer.setVisibility(GONE);
        }
        });
    }

    /**
     * position receives the player's currentState, not an adapter position. At two of the three
     * call sites, visibility is the inverse of bottomContainer's visibility.
     */
    public interface VideoBottomViewListener {
        /**
         * @param which 1：y0 2：setAllControlsVisiblity 3：点击 surface_container
         */
        void onBottomViewVisibilityChanged(int visibility, int position, int which);
    }

}
