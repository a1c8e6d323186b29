// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.ui.drop;

/**
 * Drag-to-dismiss state of unread badges: whether the manager is enabled and whether a badge is
 * being dragged.
 */
public class DropManager {

    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private static final DropManager INSTANCE = new DropManager();

    private boolean enable;
    private boolean touchable = true;
    private Object currentId;
    private IDropListener listener;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void init(IDropListener listener) {
        this.listener = listener;
        this.enable = true;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        if (listener != null) {
            if (touchable) {
                listener.onDropEnd();
            } else {
                listener.onDropBegin();
            }
        }
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Object currentId) {
        this.currentId = currentId;
    }

    public void destroy() {
        listener = null;
        currentId = null;
        enable = false;
        touchable = true;
    }
}
