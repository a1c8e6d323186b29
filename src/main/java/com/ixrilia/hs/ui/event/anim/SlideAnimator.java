package com.ixrilia.hs.ui.event.anim;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides its targets with a spring (Origami tension and friction), each from where it stands by
 * its own distance, with the spring's slight overshoot and settle.
 */
public class SlideAnimator {

    private final List<SlideTarget> targets = new ArrayList<>();
    private final Spring spring;

    public SlideAnimator(float tension, float friction) {
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                for (SlideTarget target : targets) {
                    target.update(value);
                }
            }
        });
    }

    public void addTarget(SlideTarget target) {
        targets.add(target);
    }

    public void start() {
        for (SlideTarget target : targets) {
            target.begin();
        }
        spring.setCurrentValue(0, true);
        spring.setEndValue(1);
    }
}
