/*
 * Sets up shared-element scene transitions between activities on Lollipop and later. One call
 * requests the window content-transition feature, and the other packs views with their own
 * transition names into an options Bundle for starting an activity; on older API levels both do
 * nothing, and the second returns null.
 */
package com.hw.ycshareelement;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SharedElementHelper {
    public static final boolean LOLLIPOP_OR_LATER;

    static {
        // Evaluated once at class load and reused by both methods.
        LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void enableWindowTransitions(Activity activity) {
        if (LOLLIPOP_OR_LATER) {
            // Android requires this before setContentView; requesting a feature afterwards throws.
            activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    /**
     * Builds scene transition options pairing each view with its transition name.
     */
    public static Bundle makeTransitionBundle(Activity activity, View... views) {
        if (!LOLLIPOP_OR_LATER || views == null) {
            return null;
        }

        List<Pair<View, String>> list = new ArrayList<>();
        for (int i = 0; i < views.length; i++) {
            // A null entry in views throws NullPointerException here.
            list.add(Pair.create(views[i], views[i].getTransitionName()));
        }
        Pair<View, String>[] pairs = new Pair[list.size()];
        list.toArray(pairs);
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }
}
