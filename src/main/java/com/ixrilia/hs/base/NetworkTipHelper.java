/*
 * Shows and removes a banner at the top of an activity's content frame saying the network is
 * unavailable. The banner is a TextView added to android.R.id.content and marked with a view tag
 * under TAG_KEY. findTip finds children by that tag, so repeated loss calls never add a second
 * banner, and an availability call removes the one present.
 */
package com.ixrilia.hs.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

/**
 * The "network unavailable" bar at the top of the current activity: shown when the network is
 * lost, removed when it is back.
 */
public class NetworkTipHelper {

    /**
     * A resource id used only as a unique key for View.setTag. The banner text reuses the same id.
     */
    private static final int TAG_KEY = R.string.network_unavailable;

    public static void onNetworkLost(Activity activity) {
        ViewGroup content = content(activity);
        if (content == null || findTip(content) != null) {
            return;
        }
        TextView tip = new TextView(activity);
        // This tag is the only way findTip recognises the banner, so it must be set before the
        // view is added.
        tip.setTag(TAG_KEY, Boolean.TRUE);
        tip.setText(R.string.network_unavailable);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(13);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(0xCCE03B29);
        int padding = DensityUtil.dp2px(8f);
        tip.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Pushed below the status bar so the banner is not hidden under it.
        params.topMargin = DensityUtil.getStatusBarHeight(activity);
        content.addView(tip, params);
    }

    public static void onNetworkAvailable(Activity activity) {
        ViewGroup content = content(activity);
        if (content == null) {
            return;
        }
        View tip = findTip(content);
        if (tip != null) {
            content.removeView(tip);
        }
    }

    /**
     * Returns null for a null or finishing activity, or when the content view is not a
     * FrameLayout. In each of those cases both public methods do nothing.
     */
    private static ViewGroup content(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = activity.findViewById(android.R.id.content);
        return view instanceof FrameLayout ? (ViewGroup) view : null;
    }

    private static View findTip(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (Boolean.TRUE.equals(child.getTag(TAG_KEY))) {
                return child;
            }
        }
        return null;
    }
}
