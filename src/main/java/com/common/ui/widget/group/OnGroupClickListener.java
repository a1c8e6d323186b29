/*
 * Callback for a tapped group title row, given its group index.
 */
package com.common.ui.widget.group;

import android.view.View;

public interface OnGroupClickListener {

    void onGroupClick(View view, int groupPosition);
}
