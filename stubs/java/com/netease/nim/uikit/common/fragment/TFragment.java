// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the UIKit: remembers the container it goes in, and posts to the main thread
 * only while it is attached.
 */
public abstract class TFragment extends Fragment {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private int containerId;
    private boolean destroyed;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    protected final Handler getHandler() {
        return handler;
    }

    protected final void postRunnable(final Runnable runnable) {
        postDelayed(runnable, 0);
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || destroyed) {
                    return;
                }
                runnable.run();
            }
        }, delay);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getView() == null ? null : (T) getView().findViewById(resId);
    }
}
