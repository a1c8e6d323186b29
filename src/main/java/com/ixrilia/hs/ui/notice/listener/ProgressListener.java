/*
 * Callback interface that receives a progress count and the total it counts toward.
 */
package com.ixrilia.hs.ui.notice.listener;

public interface ProgressListener {
    void onProgress(int progress, int total);
}
