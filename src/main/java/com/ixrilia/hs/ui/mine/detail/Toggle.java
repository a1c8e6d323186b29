package com.ixrilia.hs.ui.mine.detail;

/**
 * Mutable boolean holder; the public field can be read and flipped directly.
 */
public class Toggle {

    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
