/*
 * Draws a floating music ball: a cover image on a rounded translucent background that grows taller
 * to show play and next buttons, then shrinks back three seconds after the last interaction. The
 * view registers a listener with the PlayManager singleton, and track changes and playback states
 * from it update the cover, the play/pause icon and an endless cover rotation. Tapping the cover
 * expands the collapsed ball; tapping it while expanded opens a show page for the current track.
 * The listener, the pending collapse message and the rotation animator are released on detach and
 * restored on attach.
 */
package com.ixrilia.hs.ui.show_order.music;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.common.ui.utils.ClickUtil;
import com.google.android.exoplayer2.Player;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.books.poet.PoetActivity;
import com.ixrilia.hs.ui.books.poet.PoetAudioPlayer;
import com.ixrilia.hs.ui.books.poet.PoetPlaceholder;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.util.LogUtil;

import de.greenrobot.event.EventBus;

public class MusicPlayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Its height is animated between collapsedHeight and expandedHeight, while its width stays
     * fixed at collapsedHeight.
     */
    private View circleBackground;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView coverImage;

    /**
     * Written only by applyAnimatedHeight, on every frame of a height animation. It decides
     * whether a cover tap expands the ball or opens the show page.
     */
    private boolean expanded;
    private static final int MSG_COLLAPSE = 1;
    /**
     * Stays null until the first playing state. It is set back to null on detach, so the next
     * playing state builds a new animator that starts again from 0 degrees.
     */
    private ObjectAnimator rotateAnimator;

    // 展开和收缩的尺寸
    private int expandedHeight;
    /**
     * Set by initView to 56dp plus two 5dp margins, so 66dp, or 198px at density 3.0.
     */
    private int collapsedHeight;

    /**
     * Null until setMusic or onMusicChanged supplies a model; while it is null, play-button taps
     * and show-page taps are ignored.
     */
    private MusicModel musicModel;

    /**
     * Captured once in initView and then read on attach and on cover taps to get the current
     * playWhenReady and playback state.
     */
    private PoetAudioPlayer playerState;

    /**
     * When it equals PoetActivity's class name, each playing state posts a PoetPlaceholder event.
     */
    private String className;

    private PlayListener playerListener = new PlayListener() {
        @Override
        public void onMusicChanged(MusicModel musicModel) {
            // Reads getMusicImage from the new model straight away, so the manager must pass a
            // non-null model.
            MusicPlayerView.this.musicModel = musicModel;
            loadCover(MusicPlayerView.this.musicModel.getMusicImage());

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            LogUtil.log("jiao", "MusicPlayView onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
            updatePlayState(playWhenReady, playbackState);

        }
    };

    /**
     * Uses the main looper so the collapse animation runs on the UI thread. Pending messages are
     * dropped on detach and the timer is restarted on attach if the panel is expanded.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.i("jiao", "handler msg.what=" + msg.what);
            // The end value is collapsedHeight, not expandedHeight, so applyAnimatedHeight clears
            // expanded on every frame of this animation.
            if (msg.what == MSG_COLLAPSE) {
                animateControls(1.0f, 0.0f);
                animateHeight(expandedHeight, collapsedHeight);
            }
        }
    };

    public MusicPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MusicPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // the inflated children.
        inflate(getContext(), R.layout.music_ball, this);

        circleBackground = findViewById(R.id.circle_background_layout);
        playButton = (ImageView) findViewById(R.id.iv_music_play);
        nextButton = (ImageView) findViewById(R.id.iv_music_next);
        coverImage = (ImageView) findViewById(R.id.iv_cover);

        // 设置点击事件
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        // 设置圆角背景
        int round = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // A 40dp corner radius on a ball only 66dp wide makes both ends fully rounded.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.color_60_alpha));
        gradientDrawable.setCornerRadius(round);
        circleBackground.setBackground(gradientDrawable);


        // 初始化尺寸
        initSize();

        // 初始化音乐播放状态
        PlayManager.getInstance().addListener(playerListener);
        playerState = PlayManager.getInstance().getAudioPlayer();
        // Brings the icon and rotation in line with whatever the shared player is already doing
        // when the view is built.
        updatePlayState(playerState.isPlayWhenReady(), playerState.getPlaybackState());
        // If updatePlayState has already created the animator, startRotation does nothing, because
        // it only builds one while the field is null.
        if (playerState.isPlaying()) {
            startRotation();
        }

    }


    private void applyAnimatedHeight(int end, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = circleBackground.getLayoutParams();
        layoutParams.height = value;
        circleBackground.setLayoutParams(layoutParams);
        // Runs on every frame, so during an expand it keeps setting expanded, restarting the 100ms
        // button fade-in and re-arming the collapse; the timer set on the last frame is the one
        // that fires 3 seconds after the expand finishes.
        if (end == expandedHeight) {
            expanded = true;
            animateControls(0.0f, 1.0f);
            if (hideHandler != null) {
                hideHandler.removeMessages(MSG_COLLAPSE);
                hideHandler.sendEmptyMessageDelayed(MSG_COLLAPSE, 3 * 1000);
            }
        } else {
            expanded = false;
        }
    }

    /**
     * 点击封面：收起时展开，展开时打开秀页面
     */
    private void openShowPage() {
        // Ignores taps that come too close together, so one double tap cannot both expand the ball
        // and open the page.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!expanded) {
            // 更新播放按钮状态
            updatePlayState(playerState.isPlayWhenReady(), playerState.getPlaybackState());
            // 展开
            animateHeight(collapsedHeight, expandedHeight);
        } else {
            // If the track has no positive uid or show_id, the tap does nothing and the ball stays
            // expanded until the timer collapses it.
            if (musicModel != null && musicModel.getUid() > 0 && musicModel.getShow_id() > 0) {
                Intent intent = new Intent(getContext(), DiscoveryFollowChildrenActivity.class);
                intent.putExtra("user_id", musicModel.getUid());
                intent.putExtra("type", false);
                intent.putExtra("show_type", 4);
                intent.putExtra("id", musicModel.getShow_id());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * 背景高度动画
     */
    private void animateHeight(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // Captures end so that each frame can tell whether this is an expand or a collapse.
        valueAnimator.addUpdateListener(animation -> applyAnimatedHeight(end, animation));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * 重置隐藏控制栏定时
     */
    private void resetHideTimer() {

        // Removing the old message first keeps only one collapse pending, so the 3-second
        // countdown restarts from the latest tap.
        if (hideHandler != null) {
            hideHandler.removeMessages(MSG_COLLAPSE);
            hideHandler.sendEmptyMessageDelayed(MSG_COLLAPSE, 3 * 1000);
        }
    }

    /**
     * 控制控件透明度
     */
    private void animateControls(float start, float end) {

        // Only the two buttons fade; the cover and background keep full opacity.
        ObjectAnimator alphaPlayController = createAlphaAnimator(playButton, start, end);
        ObjectAnimator alphaNextController = createAlphaAnimator(nextButton, start, end);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaPlayController, alphaNextController);
        animatorSet.setDuration(100);
        animatorSet.start();
    }


    /**
     * 创建渐变动画
     *
     * @param target 控件
     * @param begin  起始值
     * @param end    终点值
     */
    private ObjectAnimator createAlphaAnimator(View target, float begin, float end) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, begin, end);
        alpha.setDuration(100);
        return alpha;
    }


    /**
     * 加载封面
     */
    private void loadCover(String url) {
        // Appends the size query suffix to the URL as given, without checking it, so a URL that
        // already has a query string gets a second "?".
        String mp3URL = url + "?param=100y100";
        ((RequestBuilder) Glide.with(getContext().getApplicationContext())
                .load(mp3URL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(new ColorDrawable(getResources().getColor(R.color.color_AEAEAE))))
                .into(coverImage);

    }


    private void initSize() {
        float coverSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        float offSet = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        // At density 3.0 this is 540px, against a collapsed height of 198px.
        expandedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                getResources().getDisplayMetrics());
        collapsedHeight = (int) (coverSize + offSet * 2);

        ViewGroup.LayoutParams layoutParams = circleBackground.getLayoutParams();
        layoutParams.height = collapsedHeight;
        // Setting the width to the collapsed height makes the resting shape a circle around the
        // 56dp cover.
        layoutParams.width = collapsedHeight;

        circleBackground.setLayoutParams(layoutParams);

    }


    /**
     * 开始旋转
     */
    private void startRotation() {
        // Builds one linear animator that turns the cover through 360 degrees every 10 seconds
        // with no end; pausing and resuming reuse it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(10000);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.start();
        }
    }


    private void updatePlayState(boolean playWhenReady, int playbackState) {
        LogUtil.log("jiao", "setStatue playWhenReady=" + playWhenReady + " playbackState=" + playbackState + " mObjectAnimator=" + (rotateAnimator == null));
        // Used only in the buffering/ready branch, where it is always reassigned.
        int resId = R.drawable.selector_music_play;

        // STATE_BUFFERING and STATE_READY share one branch, and STATE_ENDED only resets the icon and
        // pauses rotation. Any other value leaves the button and rotation unchanged.
        switch (playbackState) {
            case Player.STATE_ENDED:
                // 播放结束
                playButton.setImageResource(R.drawable.selector_music_play);
                if (null != rotateAnimator) {
                    rotateAnimator.pause();
                }
                break;
            case Player.STATE_BUFFERING:
                // 播放器正在加载内容。
            case Player.STATE_READY:
                // 播放器准备好即时播放当前位置的媒体。

                if (playWhenReady) {
                    // 播放中
                    if (PoetActivity.class.getName().equals(className)) {
                        // Posted on each buffering or ready callback that has playWhenReady set,
                        // so subscribers may receive it many times during a single play session.
                        EventBus.getDefault().post(new PoetPlaceholder());
                    }

                    // The first playing state creates the animator; later ones resume it only if
                    // it was paused, so an animator that is already running is left alone.
                    if (rotateAnimator == null) {
                        startRotation();
                    } else {
                        if (rotateAnimator.isPaused()) {
                            rotateAnimator.resume();
                        }
                    }

                } else {
                    // 停止
                    if (null != rotateAnimator) {
                        rotateAnimator.pause();
                    }

                }

                // The pause icon means the player will play or is playing; otherwise the play icon
                // is shown.
                resId = playWhenReady ? R.drawable.selector_music_pause : R.drawable.selector_music_play;
                playButton.setImageResource(resId);

                break;
        }
    }

    public long getMusicId() {
        // Returns 0 until a model is set.
        long id = 0;
        if (musicModel != null) {
            id = musicModel.getMusicID();
        }
        return id;
    }

    public int getShowId() {
        // Returns 0 until a model is set, matching the show_id value that blocks the show page.
        int id = 0;
        if (musicModel != null) {
            id = musicModel.getShow_id();
        }
        return id;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_music_play:    //播放或者停止
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (musicModel == null) {
                    return;
                }
                // PlayManager receives only the music ID and decides whether to start or resume;
                // the icon changes later, through the listener callback.
                PlayManager.getInstance().playOrResume(musicModel.getMusicID());
                resetHideTimer();
                break;
            case R.id.iv_music_next:    //下一首
                // The next button asks for the current track and audio focus, then keeps the panel
                // open for another 3 seconds.
                PlayManager.getInstance().playCurrentTrack();
                PlayManager.getInstance().requestAudioFocus();
                resetHideTimer();
                break;
            case R.id.iv_cover:         //打开或收起
                openShowPage();
                break;
            default:
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first makes the add below safe to repeat when the view is attached more than
        // once.
        PlayManager.getInstance().removeListener(playerListener);
        PlayManager.getInstance().addListener(playerListener);
        // Catches up on any state changes missed while the view was detached and the listener was
        // removed.
        updatePlayState(playerState.isPlayWhenReady(), playerState.getPlaybackState());
        // Detach cleared the pending collapse, so an expanded ball needs a new timer or it would
        // stay open.
        if (expanded) {
            resetHideTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideHandler != null) {
            // Passing null drops every pending message, including the collapse, so no animation
            // runs on a detached view.
            hideHandler.removeCallbacksAndMessages(null);
        }

        PlayManager.getInstance().removeListener(playerListener);

        if (null != rotateAnimator) {
            // Cancelling stops the rotation, and clearing the field lets updatePlayState or
            // startRotation create a new animator after reattach.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

    }


    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 设置播放音乐
     */
    public void setMusic(MusicModel musicModel) {
        // A null model is ignored and the previous track is kept.
        if (musicModel == null) {
            return;
        }
        this.musicModel = musicModel;
        if (null != coverImage) {
            loadCover(this.musicModel.getMusicImage());
        }
        // Makes this model the manager's current track; the play button later refers to it by its
        // music ID.
        PlayManager.getInstance().setCurrentMusic(musicModel);
    }
}
