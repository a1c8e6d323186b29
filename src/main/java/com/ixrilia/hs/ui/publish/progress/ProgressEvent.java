/*
 * Holds one integer progress value, which the publish progress screen posts on EventBus.
 */
package com.ixrilia.hs.ui.publish.progress;

public class ProgressEvent {

    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
