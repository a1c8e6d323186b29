/*
 * Adjusts the library's standard video controller. Play-state changes only hide the loading
 * indicator and reset the lock button, and the base handling is not called. A confirmed single tap
 * toggles the controls through the control wrapper. setShowing overwrites the inherited showing
 * flag directly.
 */
package com.netease.nim.uikit.session.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class CustomStandardVideoController extends StandardVideoController {
    public CustomStandardVideoController(@NonNull Context context) {
        super(context);
    }

    public CustomStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // States not listed here, such as preparing, leave both views as they were.
        switch (playState) {
            case VideoView.STATE_IDLE:
                mLockButton.setSelected(false);
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERED:
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mLoadingProgress.setVisibility(GONE);
                mLockButton.setVisibility(GONE);
                mLockButton.setSelected(false);
                break;
        }

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning true marks the tap as consumed after the controls are toggled.
        mControlWrapper.toggleShowState();
        return true;
    }

    public void setShowing(boolean showing) {
        // Only the flag changes; this call shows or hides no view.
        mShowing = showing;
    }
}
