/*
 * Extends the JZ standard player for discovery feed tiles. When an intent is set, every click on
 * the player opens that screen and releases all videos; otherwise a click toggles the controls.
 * The hide-start-button flag is enforced again in init, onAttachedToWindow, onStatePreparing,
 * setAllControlsVisiblity, onClick and onCompletion, so the button stays GONE whatever JZ sets.
 * The delegates set the Glide manager, the flag and the intent before calling setUp.
 */
package com.ixrilia.hs.ui.discovery.find.children;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomVideoPlayer extends JZVideoPlayerStandard {
    /**
     * When non-null, onClick launches it instead of toggling the controls.
     */
    private Intent intent;
    private RequestManager glideRequestManager;

    /**
     * Player options of the app's players: audio focus on start, the start button, the top
     * container and the thin bottom progress bar.
     */
    private boolean requestAudioFocus = true;
    /**
     * Read through getHiddenButton. While true, the start button and the loading spinner are
     * forced to GONE.
     */
    private boolean hideStartButton;
    private boolean hideTopContainer;
    private boolean bottomProgressViewGone;

    /**
     * Read only in startVideo, so it must be set before playback starts.
     */
    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }

    /**
     * Without audio focus the video plays along with other audio: the focus JZ takes on start is
     * given back at once.
     */
    @Override
    public void startVideo() {
        super.startVideo();
        if (!requestAudioFocus) {
            android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Gives back, straight after the start, the focus taken with the inherited
                // listener, so other audio keeps playing.
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }
        }
    }

    public void setHideStartButton(boolean hideStartButton) {
        this.hideStartButton = hideStartButton;
        // Without views, only the flag is stored, and later visibility passes apply it.
        if (startButton != null) {
            startButton.setVisibility(hideStartButton ? GONE : VISIBLE);
        }
    }

    public boolean getHiddenButton() {
        return hideStartButton;
    }

    public void setHideTopContainer(boolean hideTopContainer) {
        this.hideTopContainer = hideTopContainer;
        // Only hides. Passing false just clears the flag.
        if (hideTopContainer && topContainer != null) {
            topContainer.setVisibility(GONE);
        }
    }

    public boolean getHideTopContainer() {
        return hideTopContainer;
    }

    public void setBottomProgressViewGone(boolean gone) {
        this.bottomProgressViewGone = gone;
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(gone ? GONE : VISIBLE);
        }
    }

    public void setShowBottomProgressBar(boolean show) {
        setBottomProgressViewGone(!show);
    }

    /** The cover image of the video (the player's thumb view), set when the player is built. */
    public android.widget.ImageView coverView;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The start button is always GONE while preparing. The spinner shows only when the start
        // button is not hidden.
        startButton.setVisibility(View.GONE);
        if (!getHiddenButton())
            loadingProgressBar.setVisibility(VISIBLE);
        else
            loadingProgressBar.setVisibility(GONE);
        // The loading animation uses the delegate's request manager when one was set, or otherwise
        // a context-scoped Glide.
        if (glideRequestManager != null) {
            glideRequestManager.load(R.drawable.jz_loading_pic).into(new LoadingDrawableTarget(loadingProgressBar));
        } else {
            Glide.with(getContext()).load(R.drawable.jz_loading_pic).into(new LoadingDrawableTarget(loadingProgressBar));
        }
        setBottomProgressViewGone(true);
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the hidden start button again each time the view is attached.
        if (getHiddenButton() && startButton != null)
            startButton.setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // JZ's handling runs first. The branch below then overrides the visibilities it left
        // behind.
        super.onClick(v);
        if (intent != null) {
            // Restores the idle look, with thumb shown and spinner gone, before launching the
            // intent and releasing every video.
            thumbImageView.setVisibility(VISIBLE);
            startButton.setVisibility(getHiddenButton() ? GONE : VISIBLE);
            loadingProgressBar.setVisibility(GONE);
            getContext().startActivity(intent);
            releaseAllVideos();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else {
            // An invisible player only records the click.
            if (getVisibility() == View.INVISIBLE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In state 5 the start button follows the hide flag. In every other state it is hidden
            // after the toggle.
            onClickUiToggle();
            if (currentState == 5) {
                startButton.setVisibility(getHiddenButton() ? GONE : VISIBLE);
            } else {
                startButton.setVisibility(GONE);
            }
        }
        // The click is tracked on each return path, so every exit calls trackViewOnClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When detached in state 3 or 1, every JZ video is released. Other states are left alone.
        int state = currentState;
        if (state == 3 ||
                state == 1)
            releaseAllVideos();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // coverView is an alias of the thumb view, and the player itself receives clicks through
        // onClick.
        coverView = thumbImageView;
        setOnClickListener(this);
        setBottomProgressViewGone(true);
        // Runs only if hideStartButton is already true when init executes.
        if (getHiddenButton()) {
            startButton.setVisibility(GONE);
            loadingProgressBar.setVisibility(GONE);
            setHideStartButton(true);
        }
    }

    /**
     * JZ 6.2.12 also passes the cover image's visibility; it follows the thumb image here.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        // Drops the separate cover visibility and delegates to the six-argument method.
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro);
    }

    public void setAllControlsVisiblity(int topContainerVisibility, int bottomContainerVisibility, int startBtnVisibility, int loadingProgressBarVisibility, int thumbImageViewVisibility, int bottomProgressBarVisibility) {
        // In state 3 the views are set directly and super is skipped, so the thin bottom progress
        // bar is left unchanged in that state.
        if (currentState == 3) {
            loadingProgressBar.setVisibility(loadingProgressBarVisibility);
            thumbImageView.setVisibility(thumbImageViewVisibility);
            bottomContainer.setVisibility(bottomContainerVisibility);
            startButton.setVisibility(startBtnVisibility);

            // The top container takes the bottom container's visibility, so both appear and hide
            // together unless hideTopContainer is set.
            if(!getHideTopContainer()) topContainer.setVisibility(bottomContainerVisibility);
        } else {
            super.setAllControlsVisiblity(topContainerVisibility, bottomContainerVisibility, startBtnVisibility, loadingProgressBarVisibility, thumbImageViewVisibility, thumbImageViewVisibility, bottomProgressBarVisibility);
        }

        // Applied after both branches. For example, with the flag true and startBtn VISIBLE, both
        // the spinner and the start button end GONE.
        if(getHiddenButton()){
            loadingProgressBar.setVisibility(GONE);
        }else{
            loadingProgressBar.setVisibility(loadingProgressBarVisibility);
        }
        if(!getHiddenButton()){
            startButton.setVisibility(startBtnVisibility);
        }else{
            startButton.setVisibility(GONE);
        }
        LogUtil.log("jiao", "setAllControlsVisiblity startBtn=" + startBtnVisibility + " startButton Visibility=" + startButton.getVisibility());

    }

    public void setGlideRequestManager(RequestManager glideRequestManager) {
        this.glideRequestManager = glideRequestManager;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        bottomProgressBar.setVisibility(GONE);
        startButton.setAlpha(1f);
        // The replay image is set, but the button stays GONE with the thumb shown, so a finished
        // tile shows its cover.
        startButton.setImageResource(R.drawable.jz_click_replay_selector);
        startButton.setVisibility(View.GONE);
        thumbImageView.setVisibility(VISIBLE);
        LogUtil.log("jiao", "onAutoCompletion Visibility=" + thumbImageView.getVisibility());
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        int visibility = thumbImageView.getVisibility();
        // The thumb is brought back, and the seek bar hidden, only when the thumb was not already
        // visible.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            thumbImageView.setVisibility(VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        startButton.setVisibility(getHiddenButton() ? GONE : VISIBLE);
        startButton.setAlpha(1f);
        loadingProgressBar.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(GONE);

        // The top container is hidden here only while hideTopContainer is false.
        if(!getHideTopContainer()) topContainer.setVisibility(GONE);
    }
}
