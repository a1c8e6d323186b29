package com.ixrilia.hs.ui.discovery;

import android.widget.ImageView;

import com.ixrilia.hs.widget.CircleLinerLayout;

/**
 * Follow buttons of the discover feed. targetType 1 follows a user, anything else an author;
 * follow tells the state wanted.
 */
public interface DiscoverFollowActionListener {

    void onFollowClick(CircleLinerLayout animLayout, ImageView animTarget, int targetType, long userId, boolean follow);
}
