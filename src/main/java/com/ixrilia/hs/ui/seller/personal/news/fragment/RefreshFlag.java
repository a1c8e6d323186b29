/*
 * Wraps one public boolean, which the no-argument constructor leaves false.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

public class RefreshFlag {
    public boolean enabled;

    public RefreshFlag() {}

    public RefreshFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
