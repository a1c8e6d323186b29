/*
 * Wraps one boolean, enabled, set when the object is built.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class FlagEvent {
    public boolean enabled;
    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
