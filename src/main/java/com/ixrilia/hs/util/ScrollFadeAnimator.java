/*
 * Set the values and listeners first, then call start. Each start builds a new ValueAnimator from
 * the fields as they are at that moment, so later setValues calls affect only later runs. The
 * listeners are read when each event fires, so replacing them changes what a run already going
 * reports to. Calling start again during a run starts a second animator, and both report values.
 */
package com.ixrilia.hs.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Runs a value from one float to another over a duration and reports each value (used to dim a
 * window while a popup shows) and the end of each run.
 */
public class ScrollFadeAnimator {

    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(Animator animation);
    }

    /**
     * These stay zero until setValues, so an early start runs from 0 to 0 over 0 ms.
     */
    private float from;
    private float to;
    private long duration;
    private OnAlphaChangeListener alphaChangeListener;
    private OnAnimationEndListener animationEndListener;

    public void setValues(float from, float to, long duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alphaChangeListener != null) {
                    // ofFloat makes the animated value a Float. Going from 1 to 0.5 over 200 ms
                    // with the default accelerate-decelerate curve reports 0.75 at 100 ms.
                    alphaChangeListener.onAlphaChange((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
