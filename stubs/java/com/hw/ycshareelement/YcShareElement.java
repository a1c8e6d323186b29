// Stand-in for YcShareElement (com.hw.ycshareelement.YcShareElement): starts activities with a
// shared-element transition built from an IShareElements and sets up the entering side. Views without a
// transition name get "yc_share_element_<index>" on both sides, so the nth shared view of the caller
// matches the nth of the target.
package com.hw.ycshareelement;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import com.hw.ycshareelement.transition.DefaultShareElementTransitionFactory;
import com.hw.ycshareelement.transition.IShareElementTransitionFactory;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;

import java.util.ArrayList;
import java.util.List;

public class YcShareElement {
    private YcShareElement() {
    }

    private static List<View> shareViews(IShareElements shareElements) {
        List<View> views = new ArrayList<>();
        ShareElementInfo[] infos = shareElements == null ? null : shareElements.getShareElements();
        if (infos == null) {
            return views;
        }
        for (int i = 0; i < infos.length; i++) {
            View view = infos[i] == null ? null : infos[i].getView();
            if (view == null) {
                continue;
            }
            if (TextUtils.isEmpty(view.getTransitionName())) {
                view.setTransitionName("yc_share_element_" + i);
            }
            views.add(view);
        }
        return views;
    }

    /** The options bundle for startActivity that carries the shared views of shareElements. */
    @SuppressWarnings("unchecked")
    public static Bundle buildOptionsBundle(Activity activity, IShareElements shareElements) {
        List<View> views = shareViews(shareElements);
        Pair<View, String>[] pairs = new Pair[views.size()];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = Pair.create(views.get(i), views.get(i).getTransitionName());
        }
        return ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }

    public static void setEnterTransitions(Activity activity, IShareElements shareElements) {
        setEnterTransitions(activity, shareElements, false, new DefaultShareElementTransitionFactory());
    }

    public static void setEnterTransitions(Activity activity, IShareElements shareElements,
                                           boolean isPostponeEnterTransition) {
        setEnterTransitions(activity, shareElements, isPostponeEnterTransition,
                new DefaultShareElementTransitionFactory());
    }

    /**
     * Sets the window and shared-element transitions of the entering activity (call before
     * super.onCreate). With isPostponeEnterTransition, the transition waits for startTransition.
     */
    public static void setEnterTransitions(Activity activity, IShareElements shareElements,
                                           boolean isPostponeEnterTransition,
                                           IShareElementTransitionFactory factory) {
        Window window = activity.getWindow();
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        List<View> views = new ArrayList<>();
        window.setEnterTransition(factory.buildEnterTransition());
        window.setExitTransition(factory.buildExitTransition());
        window.setSharedElementEnterTransition(factory.buildShareElementEnterTransition(views));
        window.setSharedElementReturnTransition(factory.buildShareElementExitTransition(views));
        if (isPostponeEnterTransition) {
            activity.postponeEnterTransition();
        }
    }

    /** Names the shared views of the entering side and starts a postponed enter transition. */
    public static void startTransition(Activity activity) {
        if (activity instanceof IShareElements) {
            shareViews((IShareElements) activity);
        }
        activity.startPostponedEnterTransition();
    }
}
