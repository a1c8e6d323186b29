package com.ixrilia.hs.widget.recyclerview;

import android.view.View;

/**
 * Description:we will click view .
 */
public interface OnViewClickListener {
    /**
     * click viewHolder'child view.
     *
     * @param view click item child view.
     */
    void onViewClick(View view);
}
