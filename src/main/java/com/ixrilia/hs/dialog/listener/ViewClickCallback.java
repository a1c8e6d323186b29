/*
 * Single-method callback that hands the clicked View to implementers.
 */
package com.ixrilia.hs.dialog.listener;

import android.view.View;

public interface ViewClickCallback {
    void onViewClick(View view);
}
