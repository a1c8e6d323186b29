package com.ixrilia.hs.ui.discovery;

import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.widget.CircleLinerLayout;

/**
 * Item actions of the discover feed: the "more" button of the show showId at position.
 */
public interface DiscoverItemActionListener {

    void onShowMoreMenu(View moreView, CircleLinerLayout animLayout, ImageView animTarget, int showId, int position);
}
