/*
 * Provides an end-of-playback overlay for the player's controller, with a thumbnail, a replay
 * button and an exit-fullscreen button. The player first hands it a wrapper through attach, then
 * calls onPlayStateChanged and onPlayerStateChanged. On completion the overlay becomes visible and
 * moves to the front. On preparing, prepared or playing it hides itself one second later, and any
 * other state hides it at once. setVideoPlayUrl loads the thumbnail image, and the prepared state
 * sets the thumbnail's aspect ratio from the video size.
 */
package com.netease.nim.uikit.session.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.glide.GlideEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class CustomVideoCompleteView extends FrameLayout implements IControlComponent {
    /**
     * Set only by attach and null until then. The click listeners and state callbacks all read it,
     * so attach has to run first.
     */
    private ControlWrapper mControlWrapper;

    private ImageView mThumbIv;
    private String mUrl;
    private ImageView mReplayIv;
    private ImageView mStopFullscreen;

    public CustomVideoCompleteView(@NonNull Context context) {
        super(context);
        // Starts hidden; onPlayStateChanged shows it only when playback completes.
        setVisibility(GONE);

        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // findViewById calls below search this overlay.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_custom_layout_complete_view, this, true);
        mReplayIv = findViewById(R.id.iv_replay);
        mThumbIv = findViewById(R.id.iv_thumb);
        // mUrl is still null while the constructor runs, so this load is skipped and the image
        // comes from setVideoPlayUrl.
        if (!TextUtils.isEmpty(mUrl)) {
            GlideEngine.createGlideEngine().loadImage(getContext(), mUrl, mThumbIv);
        }


        mReplayIv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mControlWrapper.replay(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The view is looked up by the controller library's id, so the inflated layout has to
        // contain a view with that id. Otherwise the listener call below throws on null.
        mStopFullscreen = findViewById(xyz.doikki.videocontroller.R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Acts only in fullscreen. It forces portrait on the host activity first and then
                // leaves fullscreen. A missing or finishing activity skips both steps.
                if (mControlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mControlWrapper.stopFullScreen();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // A clickable view consumes touch events, so taps on the shown overlay do not reach the
        // player views beneath it.
        setClickable(true);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.i("jiao", "onPlayStateChanged playState=" + playState);
        switch (playState) {
            // The replay button hides at once, but the overlay and thumbnail stay for the delayed
            // hide, so the thumbnail covers the start of the video briefly.
            case VideoView.STATE_PREPARING:
                mReplayIv.setVisibility(GONE);
                //1s 后消失
                postDelayed(() -> hideCompleteView(), 1000);
                break;
            case VideoView.STATE_PREPARED:
                // setVideoThumbSize reads size[0] as the width and size[1] as the height.
                int[] size = mControlWrapper.getVideoSize();
                setVideoThumbSize(size);
                mReplayIv.setVisibility(GONE);
                //1s 后消失
                postDelayed(() -> hideCompleteView(), 1000);
                break;
            // Playing only schedules the hide; the replay button keeps whatever visibility earlier
            // states gave it.
            case VideoView.STATE_PLAYING:
                //1s 后消失
                postDelayed(() -> hideCompleteView(), 1000);
                break;
            // Completion is the only case that shows the overlay. It shows the thumbnail again
            // after hideCompleteView hid it, offers exit-fullscreen only while fullscreen, and
            // bringToFront lifts the overlay above its sibling views.
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(VISIBLE);
                mThumbIv.setVisibility(VISIBLE);
                mReplayIv.setVisibility(VISIBLE);
                mStopFullscreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
                bringToFront();
                break;
            // Error, buffered and every unlisted state, such as paused or buffering, hide the
            // overlay immediately and leave the thumbnail's own visibility untouched.
            case VideoView.STATE_ERROR://播放错误,隐藏自己
            case VideoView.STATE_BUFFERED: //缓冲结束
            default:
                setVisibility(GONE);
                break;
        }


    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player states other than fullscreen and normal leave the button's visibility unchanged.
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mStopFullscreen.setVisibility(VISIBLE);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            mStopFullscreen.setVisibility(GONE);
        }
        //适配刘海
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Runs only when the activity is found and the wrapper reports a display cutout. Requested
        // landscape moves the button right by the cutout height. Portrait and reverse landscape
        // reset the margins to zero, and any other orientation leaves them as they were.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            LayoutParams params = (LayoutParams) mStopFullscreen.getLayoutParams();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                params.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Example: with a cutout height of 80 px, landscape gives margins of (80, 0, 0,
                // 0).
                params.setMargins(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                params.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    /**
     * Hides the thumbnail together with the overlay, so the completion case has to show both
     * again.
     */
    private void hideCompleteView() {
        mThumbIv.setVisibility(GONE);
        setVisibility(GONE);
    }


    /**
     * The given url is handed straight to the image loader for the thumbnail view, and each call
     * replaces the image shown.
     */
    public void setVideoPlayUrl(String url) {
        mUrl = url;
        if (mThumbIv != null) {
            GlideEngine.createGlideEngine().loadImage(getContext(), url, mThumbIv);
        }
    }

    /**
     * Repeats the setup of the one-argument constructor. A change to the layout or the listeners
     * has to be made in all three constructors.
     */
    public CustomVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_custom_layout_complete_view, this, true);
        mReplayIv = findViewById(R.id.iv_replay);
        mThumbIv = findViewById(R.id.iv_thumb);
        if (!TextUtils.isEmpty(mUrl)) {
            GlideEngine.createGlideEngine().loadImage(getContext(), mUrl, mThumbIv);
        }
        mReplayIv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mControlWrapper.replay(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mStopFullscreen = findViewById(xyz.doikki.videocontroller.R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mControlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mControlWrapper.stopFullScreen();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setClickable(true);
    }

    /**
     * Sizes the thumbnail by aspect ratio alone: only rateH reaches the layout params, and rate
     * and height feed only the log line.
     */
    public void setVideoThumbSize(int[] size) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both operands are int, so a zero video width throws ArithmeticException here before any
        // layout change.
        float rate = dm.widthPixels / size[0];
        int height = (int) (size[1] * rate);
        float rateH = size[1] * 1.0f / size[0];
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mThumbIv.getLayoutParams();
        // Example: a 1280x720 video gives rateH 0.5625 and the ratio "H,1:0.5625", so
        // ConstraintLayout computes the height as 0.5625 times the width, keeping 16:9.
        param.dimensionRatio = "H,1:" + rateH;
        mThumbIv.setLayoutParams(param);

        Log.i("jiao", "dm =" + dm.widthPixels + " height=" + dm.heightPixels + " height=" + height);

    }

    /**
     * Same setup as the other constructors, plus a default style attribute.
     */
    public CustomVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_custom_layout_complete_view, this, true);
        mReplayIv = findViewById(R.id.iv_replay);
        mThumbIv = findViewById(R.id.iv_thumb);
        if (!TextUtils.isEmpty(mUrl)) {
            GlideEngine.createGlideEngine().loadImage(getContext(), mUrl, mThumbIv);
        }

        mReplayIv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mControlWrapper.replay(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mStopFullscreen = findViewById(xyz.doikki.videocontroller.R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mControlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mControlWrapper.stopFullScreen();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setClickable(true);
    }
}
