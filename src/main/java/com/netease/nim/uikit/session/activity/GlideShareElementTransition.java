/*
 * Extends the default shared-element transition set by adding a ChangeOnlineImageTransition, so
 * image content is animated alongside the default changes.
 */
package com.netease.nim.uikit.session.activity;

import android.transition.TransitionSet;
import android.view.View;

import com.hw.ycshareelement.transition.ChangeOnlineImageTransition;
import com.hw.ycshareelement.transition.DefaultShareElementTransitionFactory;

import java.util.List;

/**
 * 共享元素过渡动画，在默认过渡之外再加入图片过渡
 */

public class GlideShareElementTransition extends DefaultShareElementTransitionFactory {

    @Override
    protected TransitionSet buildShareElementsTransition(List<View> sharedElements) {
        TransitionSet transitionSet = super.buildShareElementsTransition(sharedElements);
        // Added after the parent's transitions, into the same set.
        transitionSet.addTransition(new ChangeOnlineImageTransition());
        return transitionSet;
    }

}
