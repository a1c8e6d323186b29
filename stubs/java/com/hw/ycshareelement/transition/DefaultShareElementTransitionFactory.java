// Stand-in for YcShareElement (com.hw.ycshareelement.transition.DefaultShareElementTransitionFactory):
// shared views move, resize and change their image transform; the rest of the window fades.
package com.hw.ycshareelement.transition;

import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

import java.util.List;

public class DefaultShareElementTransitionFactory implements IShareElementTransitionFactory {
    @Override
    public Transition buildShareElementEnterTransition(List<View> shareViewList) {
        return buildShareElementsTransition(shareViewList);
    }

    @Override
    public Transition buildShareElementExitTransition(List<View> shareViewList) {
        return buildShareElementsTransition(shareViewList);
    }

    @Override
    public Transition buildEnterTransition() {
        return new Fade();
    }

    @Override
    public Transition buildExitTransition() {
        return new Fade();
    }

    protected TransitionSet buildShareElementsTransition(List<View> shareViewList) {
        TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeBounds());
        set.addTransition(new ChangeTransform());
        set.addTransition(new ChangeClipBounds());
        set.addTransition(new ChangeImageTransform());
        return set;
    }
}
