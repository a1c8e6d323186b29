// Stand-in for YcShareElement (com.hw.ycshareelement.transition.IShareElementTransitionFactory): builds
// the window and shared-element transitions of the entering activity.
package com.hw.ycshareelement.transition;

import android.transition.Transition;
import android.view.View;

import java.util.List;

public interface IShareElementTransitionFactory {
    Transition buildShareElementEnterTransition(List<View> shareViewList);

    Transition buildShareElementExitTransition(List<View> shareViewList);

    Transition buildEnterTransition();

    Transition buildExitTransition();
}
