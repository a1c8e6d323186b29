package com.ixrilia.hs.ui.event.anim;

import android.view.View;

/**
 * A view moved sideways by a SlideAnimator, and how far (px, negative for left) it travels.
 */
public class SlideTarget {

    private final View view;
    private final float distance;
    private float startTranslationX;

    public SlideTarget(View view, float distance) {
        this.view = view;
        this.distance = distance;
    }

    void begin() {
        startTranslationX = view.getTranslationX();
    }

    /**
     * progress 0 is the start position, 1 the end; a spring may overshoot past 1.
     */
    void update(float progress) {
        view.setTranslationX(startTranslationX + distance * progress);
    }

    public View getView() {
        return view;
    }
}
