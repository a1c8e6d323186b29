/*
 * Provides a video overlay control layer that plugs into a player's control wrapper: it reflects
 * player states on a thumbnail, a play button and several progress bars, and turns touches into
 * play/pause, seeking, title expansion and a double-tap like animation. The wrapper arrives
 * through attach and is read by the click, progress and playing-state code, so it must be attached
 * before playback reports progress or starts. Progress flows from setProgress into three bars, and
 * a finished drag on seekBar flows back to the wrapper as seekTo. Touching the progress strip
 * swaps the thin bottom bar for the draggable seekBar, and a runnable posted on release swaps them
 * back with a fade. Loading is an endless blinking cross-fade between loadingSeekBar and
 * bottomProgress, and the host hears about expansion and likes through ExpandListener.
 */
package com.ixrilia.hs.util.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.ui.CollapsedTextView;
import com.netease.nim.uikit.session.helper.AudioFocusVideoHelper;
import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * <p>此视频播放控制层, 保留抖音直播视频播放的交互</p>
 */

public class TikTokView extends FrameLayout
        implements IControlComponent, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    //进度
    private SeekBar bottomProgress;
    /**
     * Draggable bar shown only while the progress area is touched; its max is the scale used to
     * turn bar progress back into milliseconds.
     */
    private SeekBar seekBar;
    /**
     * Disabled bar that blinks in while loading; it gets the same progress value as the other two
     * bars.
     */
    private SeekBar loadingSeekBar;
    /**
     * Shows "current/total" time text, written both by player progress and by user drags.
     */
    private TextView totalTimeView;
    /**
     * Only hidden here, when a progress touch begins.
     */
    private ProgressBar loadingProgressBar;
    //其他视图
    private GifImageView gifImageView;
    /**
     * Visible only while the title is expanded; touches on it go to handleMaskTouch, and while it
     * is visible onTouchEvent stops consuming touches on the overlay.
     */
    private View bottomMaskView;
    /**
     * Touch target over the progress area; hidden while seekBar is showing and restored by
     * hideProgressRunnable.
     */
    private View touchProgressView;
    private ImageView playButton;
    private ImageView expandIcon;
    private ImageView thumbView;
    /**
     * Collapsible title whose expanded state drives the mask and the expand icon.
     */
    private CollapsedTextView titleView;
    private View placeholderView;

    /**
     * Optional; focus is requested only after a tap has started playback.
     */
    private AudioFocusVideoHelper audioFocusHelper;
    /**
     * Optional host callback; every use is null-checked.
     */
    private ExpandListener expandListener;
    /**
     * Set by attach and null until then.
     */
    private ControlWrapper controlWrapper;


    /**
     * downX/downY hold the mask's ACTION_DOWN point, and touchSlop is the largest move, in pixels,
     * that still counts as a tap.
     */
    private int downX, downY, touchSlop;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean tracking;
    private GestureDetector gestureDetector;
    /**
     * Puts back the compact progress display; posted 400 ms after a progress touch ends and
     * removed when a new one starts.
     */
    private Runnable hideProgressRunnable;
    /**
     * The current seekBar fade-out, kept so a second fade isn't stacked and so a new touch can
     * cancel it.
     */
    private ObjectAnimator hideProgressAnimator;
    /**
     * Its running state is the only record of whether the loading blink is showing.
     */
    private AnimatorSet loadingAnimatorSet;

    /**
     * Inflates the controller layout into this view, binds the child views and wires all
     * listeners; the other two constructors repeat exactly the same setup, so a change here must
     * be made in all three.
     */
    public TikTokView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        gifImageView = findViewById(R.id.gif_image_view);
        thumbView = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        titleView = findViewById(R.id.tv_title);
        expandIcon = findViewById(R.id.iv_expand);
        bottomMaskView = findViewById(R.id.mask_view_bottom);
        bottomProgress = findViewById(R.id.bottom_progress);
        seekBar = findViewById(R.id.seekBar);
        loadingSeekBar = findViewById(R.id.seek_bar_loading);
        totalTimeView = findViewById(R.id.tv_total_time);
        touchProgressView = findViewById(R.id.touch_progress);
        loadingProgressBar = findViewById(R.id.loading_progress_bar);

        // Platform touch slop scaled for the screen density, used by handleMaskTouch to tell a tap
        // from a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // seekBar gets both listeners: its touches first reach onTouch, which forwards them to
        // seekBar.onTouchEvent itself, and the change callbacks then preview and apply the seek.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
        // These two bars only display progress, so they are disabled to ignore drags.
        bottomProgress.setEnabled(false);
        loadingSeekBar.setEnabled(false);
        titleView.setOffsetLength(5);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        touchProgressView.setOnTouchListener(this);
        expandIcon.setOnClickListener(view -> onExpandIconClick(view));
        bottomMaskView.setOnTouchListener(this);
        // On API 22 and below the seekBar's layout height is switched to wrap_content.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 单击控制视频的 播放, 停止按钮
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Button visibility is set from the state before togglePlay: if playing, the
                // button appears because the tap pauses; if paused, it hides because the tap
                // resumes.
                if (playButton != null && controlWrapper != null) {
                    //更新 播放, 停止 按钮状态
                    playButton.setVisibility(controlWrapper.isPlaying() ? View.VISIBLE : View.GONE);
                    //更新 播放, 停止 的状态
                    controlWrapper.togglePlay();
                    //开始播放时请求音频焦点
                    if (audioFocusHelper != null && controlWrapper.isPlaying())
                        audioFocusHelper.requestFocus();
                }
                // The click is reported to analytics even when no wrapper is attached.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击 更多按钮 显示多行文字的View/隐藏 多行文字的View, 更新此更多按钮的形象
        titleView.setExpandListener(new CollapsedTextView.OnExpandListener() {
            // Runs when the title changes expansion itself and mirrors the mask, icon image and
            // host callback exactly as toggleExpand does.
            @Override
            public void onExpand(boolean bShowExpandedText) {
                // 显示多行文字的View/隐藏 多行文字的View
                bottomMaskView.setVisibility(bShowExpandedText ? View.VISIBLE : View.GONE);
                //如果显示多行文字的View, 显示向上按钮, 否则显示向下按钮
                expandIcon.setImageResource(bShowExpandedText ? R.drawable.ic_video_collapsed : R.drawable.ic_video_expand);
                if (expandListener != null)
                    expandListener.onExpandChanged(bShowExpandedText);
            }
        });
        // After the title measures itself, the expand icon appears only when its line count
        // exceeds the collapsed line count; otherwise it goes INVISIBLE, which keeps its layout
        // space.
        titleView.setCompleteListener(new CollapsedTextView.OnCompleteListener() {
            @Override
            public void onComplete(int lines) {
                //如果总行数大于规定的行数,那么则需要显示More
                if (lines > titleView.getCollapsedLines()) {
                    expandIcon.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Undoes the DOWN/MOVE swap in handleProgressTouch: the touch strip and thin bar return,
        // seekBar fades out, and the time text hides.
        this.hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // 显示触摸区域和底部进度条, 动画隐藏拖动进度条, 隐藏时间
                touchProgressView.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
                fadeOutSeekBar();
                totalTimeView.setVisibility(INVISIBLE);
            }
        };
    }

    /**
     * Same setup as the one-argument constructor, used when inflating from XML attributes.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        gifImageView = findViewById(R.id.gif_image_view);
        thumbView = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        titleView = findViewById(R.id.tv_title);
        expandIcon = findViewById(R.id.iv_expand);
        bottomMaskView = findViewById(R.id.mask_view_bottom);
        bottomProgress = findViewById(R.id.bottom_progress);
        seekBar = findViewById(R.id.seekBar);
        loadingSeekBar = findViewById(R.id.seek_bar_loading);
        totalTimeView = findViewById(R.id.tv_total_time);
        touchProgressView = findViewById(R.id.touch_progress);
        loadingProgressBar = findViewById(R.id.loading_progress_bar);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
        bottomProgress.setEnabled(false);
        loadingSeekBar.setEnabled(false);
        titleView.setOffsetLength(5);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        touchProgressView.setOnTouchListener(this);
        expandIcon.setOnClickListener(view -> onExpandIconClick(view));
        bottomMaskView.setOnTouchListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 单击控制视频的 播放, 停止按钮
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (playButton != null && controlWrapper != null) {
                    //更新 播放, 停止 按钮状态
                    playButton.setVisibility(controlWrapper.isPlaying() ? View.VISIBLE : View.GONE);
                    //更新 播放, 停止 的状态
                    controlWrapper.togglePlay();
                    //开始播放时请求音频焦点
                    if (audioFocusHelper != null && controlWrapper.isPlaying())
                        audioFocusHelper.requestFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击 更多按钮 显示多行文字的View/隐藏 多行文字的View, 更新此更多按钮的形象
        titleView.setExpandListener(new CollapsedTextView.OnExpandListener() {
            @Override
            public void onExpand(boolean bShowExpandedText) {
                // 显示多行文字的View/隐藏 多行文字的View
                bottomMaskView.setVisibility(bShowExpandedText ? View.VISIBLE : View.GONE);
                //如果显示多行文字的View, 显示向上按钮, 否则显示向下按钮
                expandIcon.setImageResource(bShowExpandedText ? R.drawable.ic_video_collapsed : R.drawable.ic_video_expand);
                if (expandListener != null)
                    expandListener.onExpandChanged(bShowExpandedText);
            }
        });
        titleView.setCompleteListener(new CollapsedTextView.OnCompleteListener() {
            @Override
            public void onComplete(int lines) {
                //如果总行数大于规定的行数,那么则需要显示More
                if (lines > titleView.getCollapsedLines()) {
                    expandIcon.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        this.hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // 显示触摸区域和底部进度条, 动画隐藏拖动进度条, 隐藏时间
                touchProgressView.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
                fadeOutSeekBar();
                totalTimeView.setVisibility(INVISIBLE);
            }
        };
    }

    /**
     * Same setup again, for inflation with a default style attribute; the casts here don't change
     * behaviour.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        gifImageView = (GifImageView) findViewById(R.id.gif_image_view);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        playButton = (ImageView) findViewById(R.id.play_btn);
        titleView = (CollapsedTextView) findViewById(R.id.tv_title);
        expandIcon = (ImageView) findViewById(R.id.iv_expand);
        bottomMaskView = findViewById(R.id.mask_view_bottom);
        bottomProgress = (SeekBar) findViewById(R.id.bottom_progress);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        loadingSeekBar = (SeekBar) findViewById(R.id.seek_bar_loading);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        touchProgressView = findViewById(R.id.touch_progress);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
        bottomProgress.setEnabled(false);
        loadingSeekBar.setEnabled(false);
        titleView.setOffsetLength(5);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        touchProgressView.setOnTouchListener(this);
        expandIcon.setOnClickListener(view -> onExpandIconClick(view));
        bottomMaskView.setOnTouchListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 单击控制视频的 播放, 停止按钮
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (playButton != null && controlWrapper != null) {
                    //更新 播放, 停止 按钮状态
                    playButton.setVisibility(controlWrapper.isPlaying() ? View.VISIBLE : View.GONE);
                    //更新 播放, 停止 的状态
                    controlWrapper.togglePlay();
                    //开始播放时请求音频焦点
                    if (audioFocusHelper != null && controlWrapper.isPlaying())
                        audioFocusHelper.requestFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击 更多按钮 显示多行文字的View/隐藏 多行文字的View, 更新此更多按钮的形象
        titleView.setExpandListener(new CollapsedTextView.OnExpandListener() {
            @Override
            public void onExpand(boolean bShowExpandedText) {
                // 显示多行文字的View/隐藏 多行文字的View
                bottomMaskView.setVisibility(bShowExpandedText ? View.VISIBLE : View.GONE);
                //如果显示多行文字的View, 显示向上按钮, 否则显示向下按钮
                expandIcon.setImageResource(bShowExpandedText ? R.drawable.ic_video_collapsed : R.drawable.ic_video_expand);
                if (expandListener != null)
                    expandListener.onExpandChanged(bShowExpandedText);
            }
        });
        titleView.setCompleteListener(new CollapsedTextView.OnCompleteListener() {
            @Override
            public void onComplete(int lines) {
                //如果总行数大于规定的行数,那么则需要显示More
                if (lines > titleView.getCollapsedLines()) {
                    expandIcon.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        this.hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // 显示触摸区域和底部进度条, 动画隐藏拖动进度条, 隐藏时间
                touchProgressView.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
                fadeOutSeekBar();
                totalTimeView.setVisibility(INVISIBLE);
            }
        };
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * When shown, seekBar and the time appear and share the given animation; when hidden, the time
     * goes INVISIBLE and only bottomProgress animates. A null animation just skips the animating.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            // 显示进度条, 显示当前视频进度
            seekBar.setVisibility(View.VISIBLE);
            totalTimeView.setVisibility(VISIBLE);
            if (anim != null) {
                seekBar.startAnimation(anim);
                totalTimeView.startAnimation(anim);
            }
        } else {
            // 显示进度条, 隐藏时间, 底部进度条执行动画
            seekBar.setVisibility(View.VISIBLE);
            totalTimeView.setVisibility(INVISIBLE);
            if (anim != null) {
                bottomProgress.startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Logs each state together with the current title text, which helps tell items apart when
        // several overlays exist.
        Log.i("TikTokView", " onPlayStateChanged playState=" + playState + " text=" + titleView.getText());
        switch (playState) {
            // An error only stops the loading blink; progress and thumbnail stay as they were.
            case VideoView.STATE_ERROR:
                hideLoading();
                break;
            //隐藏loading, 进度归零, 显示缩略图
            case VideoView.STATE_IDLE:
            // Idle and completion reset all three bars to 0 and bring the thumbnail back, so the
            // next start begins from the poster image.
            case VideoView.STATE_PLAYBACK_COMPLETED:
                hideLoading();
                seekBar.setProgress(0);
                bottomProgress.setProgress(0);
                loadingSeekBar.setProgress(0);
                thumbView.setVisibility(View.VISIBLE);
                break;
            //显示loading, 隐藏播放按钮
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
                // Preparing counts as loading, so the blink starts and the play button stays
                // hidden.
                showLoading();
                playButton.setVisibility(View.GONE);
                break;
            //隐藏 loading, 隐藏 播放按钮, 0.3 秒后隐藏图片, 进度条的进度设置为视频播放进度
            case VideoView.STATE_PLAYING:
                hideLoading();
                playButton.setVisibility(View.GONE);
                // The thumbnail is removed 300 ms after playback starts rather than at once.
                postDelayed(() -> hideThumb(), 300);
                // Restarts the wrapper's progress updates, which onStartTrackingTouch stops; this
                // needs an attached wrapper.
                controlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                //隐藏缩略图, 显示 播放按钮
                thumbView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            //显示loading
            case VideoView.STATE_BUFFERING:
                showLoading();
                break;
            //隐藏loading
            case VideoView.STATE_BUFFERED:
                hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * 播放器的状态
     *
     * @param playerState
     */
    @Override
    public void onPlayerStateChanged(int playerState) {}

    /**
     * Lock state doesn't affect this overlay.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {}

    /**
     * 更新视频,和当前时间的进度条 和 当前时间和总时间
     *
     * @param duration 视频的总时间
     * @param position 当前视频的时间
     */
    @Override
    public void setProgress(int duration, int position) {
        controlWrapper.getDuration();
        // Position is scaled to bottomProgress's max in double arithmetic, so integer division
        // can't truncate the ratio to 0. Example: max 1000, duration 200000 ms and position 50000
        // ms give pos 250, written to all three bars so swapping between them shows the same fill.
        if (seekBar != null) {
            if (duration > 0) {
                int pos = (int) (1.0D * position / duration * bottomProgress.getMax());
                seekBar.setEnabled(true);
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
                loadingSeekBar.setProgress(pos);
            } else {
                // With an unknown duration (0 or less) dragging is disabled and the bars keep
                // their last value, which also avoids dividing by zero.
                seekBar.setEnabled(false);
            }
        }
        // The text is rebuilt on every call, even when the duration is 0.
        String totalTime = formatTime(duration);
        String currentTime = formatTime(position);
        if (totalTimeView != null)
            totalTimeView.setText(currentTime + "/" + totalTime);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the preview; programmatic setProgress calls return here and never
        // seek.
        if (!fromUser)
            return;
        long duration = controlWrapper.getDuration();
        // Converts bar progress to milliseconds without seeking yet. Example: duration 200000,
        // progress 250, max 1000 gives 50000 ms. The same max must match bottomProgress's for the
        // preview to agree with setProgress.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        String totalTime = formatTime(duration);
        String currentTime = formatTime(newPosition);
        // Any preview under one second, including 0, shows the fixed text "00:01" in place of the
        // formatted time.
        if (newPosition < 1000)
            currentTime = "00:01";
        if (totalTimeView != null) {
            totalTimeView.setText(currentTime + "/" + totalTime);
            totalTimeView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (controlWrapper == null)
            return;
        // Progress updates and auto fade-out stop for the drag, so incoming setProgress calls
        // don't move the thumb under the finger; both restart in onStopTrackingTouch.
        tracking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no wrapper the drag ends without a seek, but it is still reported to analytics.
        if (controlWrapper == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            return;
        }
        long duration = controlWrapper.getDuration();
        long newPosition = duration * seekBar.getProgress() / this.seekBar.getMax();
        // Clamps the target to the duration, so a full bar seeks to the end and no further.
        if (newPosition >= duration) newPosition = duration;
        controlWrapper.seekTo(newPosition);
        // The seek is issued first, and then tracking clears and progress updates resume from the
        // new position.
        tracking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * One listener serves the touch strip, seekBar and mask, dispatched by view id; touches from
     * any other view are not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touch_progress || v.getId() == R.id.seekBar) {
            return handleProgressTouch(event);
        } else if (v.getId() == R.id.mask_view_bottom) {
            return handleMaskTouch(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the title is expanded the overlay ignores its own touches, leaving them to the
        // mask.
        if (bottomMaskView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
        }
        // Every event goes to the detector, and returning true keeps the rest of the gesture
        // coming so taps and double taps can be recognised.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 200 ms alpha fade between the given values.
     */
    private ObjectAnimator createFadeAnimator(View target, float from, float to) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, from, to).setDuration(200);
    }

    private void fadeOutSeekBar() {
        // A fade already running is left alone, so repeated calls don't stack animators or end
        // listeners.
        if (hideProgressAnimator != null && hideProgressAnimator.isRunning()) {
            return;
        }
        hideProgressAnimator = createFadeAnimator(seekBar, 1f, 0f);
        hideProgressAnimator.setDuration(200);
        hideProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end seekBar is removed and its alpha reset to 1, so the next time it is shown
                // it is fully opaque.
                seekBar.setVisibility(View.GONE);
                seekBar.setAlpha(1f);
            }
        });
        hideProgressAnimator.start();
    }

    private void scheduleHideProgress() {
        // 400 ms delay before the compact display returns; handleProgressTouch removes it if the
        // finger comes back first.
        getHandler().postDelayed(hideProgressRunnable, 400);
    }

    @SensorsDataInstrumented
    private void onExpandIconClick(View view) {
        toggleExpand();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 隐藏缩略图
     */
    private void hideThumb() {
        thumbView.setVisibility(View.GONE);
    }

    /**
     * 更改视频进度条和loading进度条的显示状态
     *
     * @param event
     * @return
     */
    private boolean handleProgressTouch(MotionEvent event) {
        //手指触摸
        switch (event.getAction()) {
            // DOWN and MOVE both swap to the full display. seekBar is enabled only with a wrapper
            // and a known duration, a pending hide is dropped, and a running fade is cancelled.
            // Cancelling also fires onAnimationEnd, which sets seekBar GONE, so the VISIBLE call
            // below must come after it.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                seekBar.setEnabled(controlWrapper != null && controlWrapper.getDuration() > 0);
                getHandler().removeCallbacks(hideProgressRunnable);
                if (hideProgressAnimator != null && hideProgressAnimator.isRunning()) {
                    hideProgressAnimator.cancel();
                    seekBar.setAlpha(1f);
                }
                seekBar.setVisibility(View.VISIBLE);
                totalTimeView.setVisibility(VISIBLE);
                bottomProgress.setVisibility(View.INVISIBLE);
                loadingProgressBar.setVisibility(View.INVISIBLE);
                touchProgressView.setVisibility(View.INVISIBLE);
                break;
            // Release or cancel starts the 400 ms countdown back to the compact display.
            case MotionEvent.ACTION_UP:
                scheduleHideProgress();
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleHideProgress();
                break;
        }
        // onTouch returning true skips seekBar's own handler, so the event is passed to it here. A
        // disabled seekBar does not consume the touch.
        return seekBar.onTouchEvent(event);
    }

    /**
     * 点击蒙版时切换标题的展开状态
     *
     * @param ev
     * @return
     */
    private boolean handleMaskTouch(MotionEvent ev) {
        // DOWN returns true so the mask keeps getting the gesture up to ACTION_UP. With slop 24,
        // down at (100,500) and up at (110,505) toggles, while up at (100,540) counts as a drag
        // and does nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                if (Math.abs(moveX - downX) < touchSlop && Math.abs(moveY - downY) < touchSlop) {
                    toggleExpand();
                }
                break;
        }
        return false;
    }

    /**
     * Does nothing while the expand icon is GONE. The target state is read before
     * titleView.toggle(), then the mask and icon are set to match it, the title toggles, and the
     * host is told.
     */
    public void toggleExpand() {
        if (expandIcon.getVisibility() == GONE) {
            return;
        }
        boolean toExpand = !titleView.isExpanded();
        bottomMaskView.setVisibility(toExpand ? VISIBLE : GONE);
        expandIcon.setImageResource(toExpand ? R.drawable.ic_video_collapsed : R.drawable.ic_video_expand);
        titleView.toggle();
        if (expandListener != null) {
            expandListener.onExpandChanged(toExpand);
        }
    }

    /**
     * 手指包括双击手势的监听
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        // 双击抖音直播手势
        public boolean onDoubleTap(final MotionEvent e) {
            // Centres the gif on the tap point: a tap at x=300 with a 200-pixel-wide gif gives
            // leftMargin 200. The cast requires the gif to sit in a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) gifImageView.getLayoutParams();
            final int width = gifImageView.getWidth();
            final int height = gifImageView.getHeight();
            params.leftMargin = ((int) (e.getX() - width / 2));
            params.topMargin = ((int) (e.getY() - height / 2));
            gifImageView.setLayoutParams(params);
            gifImageView.setVisibility(VISIBLE);
            gifImageView.setImageResource(R.drawable.ic_full_big_zan);
            // The animation restarts from the beginning and plays once per double tap, and the
            // view is hidden after one full run.
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.stop();
                gifDrawable.setLoopCount(1);
                gifDrawable.start();
                gifImageView.postDelayed(() -> hideGifImage(), gifDrawable.getDuration());
            }

            // The host is told about the like on every double tap, independent of whether the gif
            // loaded.
            if (expandListener != null) {
                expandListener.onLikeGesture(e);
            }
            return true;
        }

        /**
         * Fires only once the double-tap window has passed, so a double tap never also toggles
         * playback; performClick runs the click listener set in the constructor.
         */
        @Override
        //超过双击手势的时间就了回调此方法
        public boolean onSingleTapConfirmed(MotionEvent e) {
            performClick();
            return true;
        }

        /**
         * Clearing the drawable means each double tap loads a fresh animation.
         */
        private void hideGifImage() {
            gifImageView.setVisibility(GONE);
            gifImageView.setImageDrawable(null);
        }
    }

    /**
     * 格式化时间
     */
    public String formatTime(long durationMs) {
        // Splits milliseconds into fields: 3725000 gives 3725 s, that is 1 h 2 min 5 s, and uses
        // the hours format; 125000 gives 2 min 5 s and uses the minutes format. The minutes wrap
        // at 60 only when hours are shown.
        long totalSeconds = durationMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return getResources().getString(R.string.video_day_hours_format, hours, minutes, seconds);
        } else {
            return getResources().getString(R.string.video_time_format, minutes, seconds);
        }
    }

    /**
     * 显示 loading 图片出现的动画
     */
    private void showLoading() {
        // While the blink is running a second call is ignored. loadingSeekBar starts fully
        // transparent, then fades in while bottomProgress fades out.
        if (loadingAnimatorSet != null && loadingAnimatorSet.isRunning()) {
            return;
        }
        loadingSeekBar.setVisibility(VISIBLE);
        loadingSeekBar.setAlpha(0);
        ObjectAnimator loadingAlpha = createBlinkAnimator(loadingSeekBar, 0f, 1f);
        ObjectAnimator bottomAlpha = createBlinkAnimator(bottomProgress, 1f, 0f);
        loadingAnimatorSet = new AnimatorSet();
        loadingAnimatorSet.playTogether(loadingAlpha, bottomAlpha);
        loadingAnimatorSet.start();
    }

    /**
     * 隐藏 loading 图片的View
     */
    private void hideLoading() {
        // Acts only while the blink runs; cancelling leaves the alphas wherever the blink was, so
        // they are reset by hand to an opaque bottomProgress and a hidden loadingSeekBar.
        if (loadingAnimatorSet != null && loadingAnimatorSet.isRunning()) {
            loadingAnimatorSet.cancel();
            bottomProgress.setAlpha(1f);
            loadingSeekBar.setAlpha(0f);
            loadingSeekBar.setVisibility(GONE);
        }
    }

    /**
     * loading 图片的闪现动画
     */
    protected ObjectAnimator createBlinkAnimator(View target, float from, float to) {
        // 300 ms linear fade that reverses and repeats until cancelled, so an AnimatorSet of these
        // never ends by itself.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, from, to).setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE); //动画闪现的样式
        animator.setInterpolator(new LinearInterpolator());  //设置动画匀速
        return animator;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Stores the wrapper that every playback callback here reads.
        this.controlWrapper = controlWrapper;
    }

    public void setAudioFocusHelper(AudioFocusVideoHelper audioFocusHelper) {
        this.audioFocusHelper = audioFocusHelper;
    }

    public void setExpandTitleListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Unlike the title's completion listener, this uses a fixed threshold: the icon shows only
     * when the title has more than 2 real lines.
     */
    public void setExpandVisibility() {
        expandIcon.setVisibility(titleView.getRealLineCount() > 2 ? VISIBLE : INVISIBLE);
    }

    /**
     * Host callbacks: onExpandChanged gets the new expanded state from both toggle paths, and
     * onLikeGesture gets the double-tap event.
     */
    public interface ExpandListener {

        void onExpandChanged(boolean isExpanding);

        void onLikeGesture(MotionEvent e);
    }
}
