/*
 * Bottom control layer for a video player: it shows a thumbnail, a center play button, a loading
 * spinner, a time label, a play button and two progress bars, a draggable large bar and a small
 * display-only bar. The player's ControlWrapper is handed in through attach and then drives the
 * view through onPlayStateChanged, onPlayerStateChanged, onVisibilityChanged and setProgress.
 * Drags on a touch strip are forwarded to the large bar, whose SeekBar callbacks turn the bar
 * value into a position and seek through the wrapper. The cached play state in mPlayStatues
 * decides whether drags are accepted, what a play click does and whether a finished drag seeks.
 * attach must run before any state, progress or click callback, since those all call the wrapper.
 */
package com.netease.nim.uikit.session.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.ui.utils.ClickUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.glide.GlideEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.MeasureHelper;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制器
 */
public class CustomVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Set only by attach; state changes, clicks and seeks all call through it, so it must be
     * present before the view receives events.
     */
    protected ControlWrapper mControlWrapper;

    private MeasureHelper mMeasureHelper;

    /**
     * Gets gray tint feedback through onTouch, while its click listener comes only from
     * setClickListener.
     */
    private ImageView mDownloadIv;

    private View mBottomContainer;
    /**
     * Large draggable bar; setProgress, onProgressChanged and onStopTrackingTouch all scale
     * between milliseconds and this bar's getMax().
     */
    private SeekBar mVideoProgress;
    /**
     * Strip whose touches are forwarded to mVideoProgress; it is made invisible while the large
     * bar is shown and restored by the collapse runnable.
     */
    private View mTouchProgressView;
    private ImageView mThumbIv;
    private ImageView mPlayViewIv;
    private ProgressBar mLoadingProgressBar;
    private TextView mCurrTime;
    private ImageView mPlayButton;
    /**
     * Display-only bar that mirrors the large bar's primary and secondary progress; it is disabled
     * in every constructor so it never takes touches.
     */
    private SeekBar mSmallProgress;

    //播放状态
    private int mPlayStatues;

    /**
     * Image URL loaded into the thumbnail by setVideoThumbSize(int, int); only the four-argument
     * overload stores it.
     */
    private String mVideoThumbUrl;
    /**
     * Read when PREPARED or PAUSED arrives: while true the spinner on prepare and the center play
     * button on pause stay hidden.
     */
    private boolean mIsDownloading;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; setProgress returns early meanwhile
     * so player updates do not overwrite the user's drag.
     */
    private boolean mIsDragging;
    private boolean mIsShowBottomProgress = true;
    /**
     * Position in milliseconds from the last setProgress call, or the drag target picked while
     * paused; exposed through getLastPosition.
     */
    private int mLastPosition;
    /**
     * Total shown after the slash in the time label; only setTotalDuration assigns it, and
     * setProgress passes the stored value back in.
     */
    private int mTotalDuration;
    /**
     * Reused for every label update and cleared before each rebuild.
     */
    private StringBuilder timeBuilder = new StringBuilder();

    /**
     * Starts GONE; PREPARING, PREPARED and PLAYBACK_COMPLETED are the states that make the layer
     * visible again.
     */
    public CustomVodControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mDownloadIv = findViewById(R.id.iv_download);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.big_progressbar);
        mTouchProgressView = findViewById(R.id.touch_progress);
        mThumbIv = findViewById(R.id.iv_thumb);
        mPlayViewIv = findViewById(R.id.iv_center_play);
        mLoadingProgressBar = findViewById(R.id.loading_progress);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mSmallProgress = findViewById(R.id.small_progressbar);

        // Disabled because this bar only mirrors progress; drags go through the touch strip to the
        // large bar.
        mSmallProgress.setEnabled(false);
        mVideoProgress.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // A tap on the thumbnail reaches onClick and toggles the controller's show state.
        mThumbIv.setOnClickListener(this);
        mDownloadIv.setOnTouchListener(this);
        // Routes gestures on the strip to the large bar and swaps which bar is visible during the
        // drag.
        mTouchProgressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 这些播放状态下不响应拖动
                if (mPlayStatues == VideoView.STATE_IDLE
                        || mPlayStatues == VideoView.STATE_PREPARING
                        || mPlayStatues == VideoView.STATE_PREPARED
                        || mPlayStatues == VideoView.STATE_PLAYBACK_COMPLETED) {
                    // Returning false leaves the touch unconsumed, so no drag starts before
                    // playback is running or after it ends.
                    return false;
                }

                // On DOWN the large bar replaces the small bar and the strip, on MOVE the bar
                // follows the finger, and on UP or CANCEL the collapse is scheduled; the return
                // value is the large bar's own handling of the event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Cancels a collapse still pending from an earlier drag so the large bar
                        // is not faded out in the middle of this one.
                        getHandler().removeCallbacks(mProgressBarRunnable);
                        mVideoProgress.setVisibility(View.VISIBLE);
                        mSmallProgress.setVisibility(View.INVISIBLE);
                        mTouchProgressView.setVisibility(View.INVISIBLE);
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Schedules the large bar to fade out 400 ms after the finger lifts.
                        hideViewChanged();
                    }
                    break;
                }
                return mVideoProgress.onTouchEvent(event);
            }
        });
    }

    /**
     * Called 500 ms after PLAYING so the first frame can appear under the thumbnail before it is
     * removed.
     */
    private void hideThumbView() {
        mThumbIv.setVisibility(GONE);
    }

    /**
     * Created lazily by getProgressBarRunnable and kept as one instance so removeCallbacks can
     * cancel a pending post.
     */
    private Runnable mProgressBarRunnable;

    /**
     * Builds a 200 ms alpha animation on the given view from startAlpha to endAlpha.
     */
    private ObjectAnimator getAlphaAnimator(View view, float startAlpha, float endAlpha) {
        ObjectAnimator mAlphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);
        mAlphaAnimator.setDuration(200L);
        return mAlphaAnimator;
    }

    /**
     * Returns the same runnable on every call, creating it on first use.
     */
    private Runnable getProgressBarRunnable() {
        if (mProgressBarRunnable == null) {
            mProgressBarRunnable = new Runnable() {
                @Override
                public void run() {
                    // The small bar and touch strip come back before the large bar fades, so a
                    // progress bar stays on screen throughout.
                    mTouchProgressView.setVisibility(View.VISIBLE);
                    mSmallProgress.setVisibility(View.VISIBLE);
                    progressBarAnimation();
                }
            };
        }
        return mProgressBarRunnable;
    }

    /**
     * Removing before reposting keeps at most one collapse pending; calling again within 400 ms
     * pushes the collapse later.
     */
    private void hideViewChanged() {
        mProgressBarRunnable = getProgressBarRunnable();
        getHandler().removeCallbacks(mProgressBarRunnable);
        getHandler().postDelayed(mProgressBarRunnable, 400);
    }

    /**
     * Fades the large bar from 1 to 0, then sets it GONE and restores alpha to 1 so the next DOWN
     * shows it fully opaque.
     */
    private void progressBarAnimation() {
        ObjectAnimator mAnimator = getAlphaAnimator(mVideoProgress, 1.0f, 0.f);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mVideoProgress.setVisibility(View.GONE);
                mVideoProgress.setAlpha(1.0f);
            }
        });
        mAnimator.start();
    }

    /**
     * Finds the hosting activity from the context and asks the wrapper to switch full screen for
     * it.
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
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
        Log.i("jiao", "onVisibilityChanged isVisible=" + isVisible + " anim=" + anim);

        // Both branches change only the bottom container and run the given animation when there is
        // one; onLockStateChanged passes null for an instant change.
        if (isVisible) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
        } else {
            mBottomContainer.setVisibility(View.INVISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Cached first so the touch strip, onClick and onStopTrackingTouch see the newest state;
        // the spinner is hidden here and only the cases that need it show it again.
        mPlayStatues = playState;
        mLoadingProgressBar.setVisibility(GONE);
        switch (playState) {
            // Errors and aborted starts hide the whole layer.
            case VideoView.STATE_ERROR:
            case VideoView.STATE_START_ABORT:
                setVisibility(GONE);
                break;
            // Idle hides the layer and resets both bars, primary and secondary, to zero with the
            // play button unselected.
            case VideoView.STATE_IDLE:
                setVisibility(GONE);
                mPlayButton.setSelected(false);
                mSmallProgress.setProgress(0);
                mSmallProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            // STATE_PREPARING falls through into STATE_PREPARED. The loading bar shown here is then
            // set again by the mIsDownloading check below.
            case VideoView.STATE_PREPARING:

                mLoadingProgressBar.setVisibility(VISIBLE);
            case VideoView.STATE_PREPARED:
                setVisibility(VISIBLE);

                mLoadingProgressBar.setVisibility(mIsDownloading ? View.GONE : View.VISIBLE);
                mPlayViewIv.setVisibility(GONE);

                // The thumbnail is sized to the video's own dimensions; setVideoThumbSize returns
                // early if either is zero.
                int[] videoSize = mControlWrapper.getVideoSize();
                setVideoThumbSize(videoSize[0], videoSize[1]);
                break;
            case VideoView.STATE_PLAYING:
                mPlayViewIv.setVisibility(GONE);
                mPlayButton.setSelected(true);
                // The thumbnail stays up for 500 ms after playback starts, and startProgress
                // resumes the periodic setProgress calls.
                postDelayed(() -> hideThumbView(), 500L);

                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                // Fade-out is stopped so the controls stay up while paused.
                mControlWrapper.stopFadeOut();

                mPlayViewIv.setVisibility(mIsDownloading ? GONE : VISIBLE);
                break;
            // Completed playback shows the thumbnail and the center play button, rewinds both bars
            // and schedules the big bar to collapse.
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mPlayButton.setSelected(false);
                setVisibility(VISIBLE);

                mPlayViewIv.setVisibility(VISIBLE);
                mThumbIv.setVisibility(VISIBLE);

                hideViewChanged();

                mSmallProgress.setProgress(0);
                mVideoProgress.setProgress(0);
                break;
            // Buffering shows the spinner; because it is hidden at the top of this method, any
            // later state clears it unless that state shows it again.
            case VideoView.STATE_BUFFERING:
                mLoadingProgressBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                // Once buffering ends the play button reflects whether the player is actually
                // playing.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
        }
    }

    /**
     * 播放器状态改变的时候调用。
     * 横竖屏切换的时候底部是否需要空出刘海位
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only when an activity is found and the device has a cutout is padding applied; otherwise
        // padding stays as it was. Example: cutout height 80 in LANDSCAPE gives left padding 80 on
        // the container and small bar, REVERSE_LANDSCAPE gives right padding 80, PORTRAIT clears
        // it, and any other requested orientation leaves it unchanged.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || !mControlWrapper.hasCutout()) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        int orientationHeight = mControlWrapper.getCutoutHeight();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBottomContainer.setPadding(0, 0, 0, 0);
            mSmallProgress.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mBottomContainer.setPadding(orientationHeight, 0, 0, 0);
            mSmallProgress.setPadding(orientationHeight, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mBottomContainer.setPadding(0, 0, orientationHeight, 0);
            mSmallProgress.setPadding(0, 0, orientationHeight, 0);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // During a drag the whole update is skipped, including mLastPosition and the time label.
        if (mIsDragging) {
            return;
        }
        if (mVideoProgress != null) {
            // A duration of zero or less disables seeking on the large bar and leaves both bars'
            // progress as they were.
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Example: position 30000 ms of duration 120000 ms on a bar with max 1000 gives
                // 0.25 * 1000 = 250 on both bars.
                int pos = (int) ((position * 1.0 / duration) * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
                mSmallProgress.setProgress(pos);
            } else {
                mVideoProgress.setEnabled(false);
            }
            // At 95 percent buffered or more both secondary bars are filled to their max; below
            // that the percent is written times ten, so 40 becomes 400.
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mSmallProgress.setSecondaryProgress(mSmallProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
                mSmallProgress.setSecondaryProgress(percent * 10);
            }
        }

        // Stored even when duration is zero, and the label is redrawn with the stored total.
        mLastPosition = position;
        setTotalDuration(mLastPosition, mTotalDuration);

    }

    /**
     * Stores the total and rewrites the label as current/total using the player's time formatting;
     * the first argument is the position shown before the slash.
     */
    public void setTotalDuration(int currentDuration, int totalDuration) {
        mTotalDuration = totalDuration;
        if (mCurrTime != null) {
            timeBuilder.delete(0, timeBuilder.length());
            timeBuilder.append(PlayerUtils.stringForTime(currentDuration))
                    .append("/")
                    .append(PlayerUtils.stringForTime(mTotalDuration));
            mCurrTime.setText(timeBuilder);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bottom container and unlocking shows it, both with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * Tints the download icon gray on DOWN and clears it on UP or CANCEL; returning false lets the
     * icon's click listener still receive the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_download) {
                    mDownloadIv.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.iv_download) {
                    mDownloadIv.clearColorFilter();
                }
                break;
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play || id == R.id.iv_center_play) {

            // A repeated fast click is still tracked for analytics but changes nothing.
            if (ClickUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            mPlayViewIv.setVisibility(GONE);
            // When paused, play is toggled to resume; any other state restarts playback through
            // replay(true).
            if (mPlayStatues == VideoView.STATE_PAUSED) {
                mControlWrapper.togglePlay();
            } else {
                mControlWrapper.replay(true);
            }
        } else if (id == R.id.iv_thumb) {
            // A thumbnail tap toggles the controller's show state unless it is a fast repeat.
            if (!ClickUtil.isFastClick()) {
                mControlWrapper.toggleShowState();
            }
        }
        // Every path that does not return early ends by reporting the click to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags recompute the label; programmatic progress from setProgress is ignored
        // here.
        if (!fromUser) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        // Long arithmetic keeps duration times progress from overflowing an int. Example: duration
        // 120000, progress 250, max 1000 gives 30000 ms.
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        setTotalDuration((int) newPosition, mTotalDuration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progress updates and fade-out keeps the bar from being rewritten and the
        // controls from hiding while the finger is down.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        // Fade-out is restarted before the paused check so the controls can hide on both paths.
        mControlWrapper.startFadeOut();
        mIsDragging = false;


        // When paused no seek happens: the chosen position is only stored in mLastPosition and
        // mirrored on the small bar, and progress updates are not restarted.
        if (mPlayStatues == VideoView.STATE_PAUSED) {
            mLastPosition = (int) newPosition;
            // Uses the same scaling as setProgress so the small bar matches the large bar's
            // dropped position.
            int progress = (int) ((newPosition * 1.0 / duration) * mVideoProgress.getMax());
            mSmallProgress.setProgress(progress);
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            return;
        }
        // Seeks to the dropped position and restarts the progress updates stopped in
        // onStartTrackingTouch.
        mControlWrapper.seekTo((int) newPosition);
        mControlWrapper.startProgress();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * 设置Thumb的宽高
     */
    public void setVideoThumbSize(int width, int height) {
        // A zero width or height returns before the layout is changed or the image is loaded.
        if (width == 0 || height == 0) {
            return;
        }

        int[] widthHeightData = calculateWidthHeight(width, height);

        // The cast requires the thumbnail's parent in the layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams mThumbIvLayoutParams = (ConstraintLayout.LayoutParams) mThumbIv.getLayoutParams();
        mThumbIvLayoutParams.width = widthHeightData[0];
        mThumbIvLayoutParams.height = widthHeightData[1];
        mThumbIv.setLayoutParams(mThumbIvLayoutParams);
        GlideEngine.createGlideEngine().loadImage(getContext(), mVideoThumbUrl, mThumbIv);
    }

    /**
     * Needs a non-empty local path even though the image itself is loaded from thumbUrl; the path
     * is used only to read dimensions.
     */
    public void setVideoThumbSize(String thumbUrl, String thumbPath, int width, int height) {
        if (mThumbIv == null || TextUtils.isEmpty(thumbPath)) {
            return;
        }
        mVideoThumbUrl = thumbUrl;
        // Only when both sizes are zero or less are they read from the file; inJustDecodeBounds
        // reads the dimensions without decoding pixels. If only one is zero or less the values
        // pass on unchanged.
        if (height <= 0 && width <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbPath, options);
            width = options.outWidth;
            height = options.outHeight;
        }

        setVideoThumbSize(width, height);
    }

    /**
     * Fits the video's aspect ratio inside the visible window frame. Example: frame 1080 wide and
     * 2160 tall, video 1920x1080: 1920*2160 = 4147200 is larger than 1080*1080 = 1166400, so
     * height becomes 1166400/1920 = 607 and the result is 1080x607. Equal ratios return the frame
     * size unchanged.
     */
    public int[] calculateWidthHeight(int width, int height) {
        // 按视频宽高比缩放到可见窗口内
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);

        int mScreenWidth;
        int mScreenHeight;

        // Width is taken as rect.right, which includes any left offset of the frame, while height
        // is bottom minus top.
        mScreenWidth = rect.right;
        mScreenHeight = rect.bottom - rect.top;

        // Cross-multiplying compares the two aspect ratios without a division; the dividing side
        // is then scaled to keep the video's ratio.
        int videoWidthByScreenHeight = width * mScreenHeight;
        int screenWidthByVideoHeight = mScreenWidth * height;
        if (videoWidthByScreenHeight < screenWidthByVideoHeight) {
            mScreenWidth = videoWidthByScreenHeight / height;
        } else if (videoWidthByScreenHeight > screenWidthByVideoHeight) {
            mScreenHeight = screenWidthByVideoHeight / width;
        }
        return new int[]{mScreenWidth, mScreenHeight};
    }

    /**
     * Only stores the flag; nothing else in this class reads it.
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
    }

    /**
     * Switches both icons between their active and gray drawables.
     */
    public void setPlayAndDownloadDrawable(boolean isPlaying) {
        mPlayButton.setImageResource(isPlaying ? R.drawable.selector_video_play_pause : R.drawable.ic_video_play_gray);
        mDownloadIv.setImageResource(isPlaying ? R.drawable.ic_video_download : R.drawable.ic_video_download_gray);
    }

    public View getThumb() {
        return mThumbIv;
    }

    /**
     * The download icon, center play button and play button get the caller's listener, so the play
     * branch of onClick runs only when this view is the listener passed in.
     */
    public void setClickListener(OnClickListener listener) {
        mDownloadIv.setOnClickListener(listener);
        mPlayViewIv.setOnClickListener(listener);
        mPlayButton.setOnClickListener(listener);
    }

    /**
     * Stored only; it takes effect on the next PREPARED or PAUSED state.
     */
    public void setDownLoadVideo(boolean isDownloading) {
        mIsDownloading = isDownloading;
    }

    public void showLoadingVisibility(int visibility) {
        mLoadingProgressBar.setVisibility(visibility);
    }

    public void showThumbViewVisibility(int visibility) {
        mThumbIv.setVisibility(visibility);
    }

    public void showBottomContainer(int visibility) {
        mBottomContainer.setVisibility(visibility);
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    /**
     * Called from the constructors, so the layout must contain every id they look up; a subclass
     * override runs before that subclass's own fields are set.
     */
    protected int getLayoutId() {
        return R.layout.dkplayer_custom_layout_vod_control_view;
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML.
     */
    public CustomVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mDownloadIv = findViewById(R.id.iv_download);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.big_progressbar);
        mTouchProgressView = findViewById(R.id.touch_progress);
        mThumbIv = findViewById(R.id.iv_thumb);
        mPlayViewIv = findViewById(R.id.iv_center_play);
        mLoadingProgressBar = findViewById(R.id.loading_progress);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mSmallProgress = findViewById(R.id.small_progressbar);

        mSmallProgress.setEnabled(false);
        mVideoProgress.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mThumbIv.setOnClickListener(this);
        mDownloadIv.setOnTouchListener(this);
        // Same touch routing as in the first constructor: blocked in idle, preparing, prepared and
        // completed states, otherwise forwarded to the large bar.
        mTouchProgressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 这些播放状态下不响应拖动
                if (mPlayStatues == VideoView.STATE_IDLE
                        || mPlayStatues == VideoView.STATE_PREPARING
                        || mPlayStatues == VideoView.STATE_PREPARED
                        || mPlayStatues == VideoView.STATE_PLAYBACK_COMPLETED) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        getHandler().removeCallbacks(mProgressBarRunnable);
                        mVideoProgress.setVisibility(View.VISIBLE);
                        mSmallProgress.setVisibility(View.INVISIBLE);
                        mTouchProgressView.setVisibility(View.INVISIBLE);
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        hideViewChanged();
                    }
                    break;
                }
                return mVideoProgress.onTouchEvent(event);
            }
        });
    }

    /**
     * Same setup as the other constructors, with a default style attribute.
     */
    public CustomVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mDownloadIv = findViewById(R.id.iv_download);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.big_progressbar);
        mTouchProgressView = findViewById(R.id.touch_progress);
        mThumbIv = findViewById(R.id.iv_thumb);
        mPlayViewIv = findViewById(R.id.iv_center_play);
        mLoadingProgressBar = findViewById(R.id.loading_progress);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mSmallProgress = findViewById(R.id.small_progressbar);

        mSmallProgress.setEnabled(false);
        mVideoProgress.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mThumbIv.setOnClickListener(this);
        mDownloadIv.setOnTouchListener(this);
        // Same touch routing as in the other constructors, including the 400 ms collapse on UP or
        // CANCEL.
        mTouchProgressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 这些播放状态下不响应拖动
                if (mPlayStatues == VideoView.STATE_IDLE
                        || mPlayStatues == VideoView.STATE_PREPARING
                        || mPlayStatues == VideoView.STATE_PREPARED
                        || mPlayStatues == VideoView.STATE_PLAYBACK_COMPLETED) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        getHandler().removeCallbacks(mProgressBarRunnable);
                        mVideoProgress.setVisibility(View.VISIBLE);
                        mSmallProgress.setVisibility(View.INVISIBLE);
                        mTouchProgressView.setVisibility(View.INVISIBLE);
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        mVideoProgress.onTouchEvent(event);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        hideViewChanged();
                    }
                    break;
                }
                return mVideoProgress.onTouchEvent(event);
            }
        });
    }
}
