/*
 * Mutable holder for a single boolean flag.
 */
package com.ixrilia.hs.ui.homepager.recommend;

public class LoadFlag {
    public boolean enabled;

    public LoadFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
