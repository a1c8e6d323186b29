package com.ixrilia.hs.ui.social.new_advance;

import android.view.View;

/**
 * Clicks on a row of AdvanceAdapter: the avatar's add button, the left and the right button.
 */
public interface AdvanceListener {
    void onAddClick(int position);

    void onLeftClick(View view, int position);

    void onRightClick(View view, int position);
}
