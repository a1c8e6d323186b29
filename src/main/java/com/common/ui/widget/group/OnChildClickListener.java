/*
 * Callback for a tapped child row, given group and child indices.
 */
package com.common.ui.widget.group;

import android.view.View;

public interface OnChildClickListener {

    void onChildClick(View view, int groupPosition, int childPosition);
}
