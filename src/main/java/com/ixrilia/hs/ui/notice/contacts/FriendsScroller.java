/*
 * A smooth scroller that snaps the target item to the start edge on both axes.
 */
package com.ixrilia.hs.ui.notice.contacts;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 联系人
 */

public class FriendsScroller extends LinearSmoothScroller {

    public FriendsScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // -1 is LinearSmoothScroller's SNAP_TO_START value, the same on both axes.
        return -1;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }
}
