package com.ixrilia.hs.util;

import com.ixrilia.hs.widget.CircleLinerLayout;

/**
 * Shows a user card's follow button as followed (state 1) or not followed (0) at once, before the
 * server answers. A null layout (adapters that pass none) is left alone.
 */
public class CircleLayoutHelper {

    public static void setFollowState(CircleLinerLayout layout, int state) {
        if (layout == null) {
            return;
        }
        layout.setSelected(state == 1);
    }
}
