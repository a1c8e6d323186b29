package com.ixrilia.hs.widget.carrousel;

import android.view.View;

/**
 * Tap on a carousel card, with its index in the order the cards were added.
 */
public interface OnCarrouselItemClickListener {
    void onItemClick(View view, int position);
}
