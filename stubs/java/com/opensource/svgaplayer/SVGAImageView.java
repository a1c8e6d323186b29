// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAImageView): an ImageView that plays an
// SVGA animation. This stand-in shows its still image and runs a timed playback (frames counted at 20
// fps over the duration) so the callback gets onStep / onRepeat / onFinished as with a real file.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final int FRAMES = 20;
    private SVGACallback callback;
    private ValueAnimator animator;
    private int loops = 1;
    private long duration = 1000;
    private boolean clearsAfterStop = true;
    private int playedLoops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Times to play; 0 means forever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    /** Shows frame (of FRAMES) and plays on from there when andPlay. */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation(false);
        final int start = Math.max(0, Math.min(frame, FRAMES - 1));
        if (!andPlay) {
            if (callback != null) {
                callback.onStep(start, (start + 1) / (double) FRAMES);
            }
            return;
        }
        playedLoops = 0;
        animator = ValueAnimator.ofInt(start, FRAMES - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(1, duration * (FRAMES - start) / FRAMES));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int f = (Integer) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onStep(f, (f + 1) / (double) FRAMES);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                playedLoops++;
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(false);
        super.onDetachedFromWindow();
    }
}
