package com.ixrilia.hs.widget.recyclerview;

/**
 * Tells {@link FullSpanSizeLookup} which adapter positions are header or footer rows (those fill a whole grid row).
 */
public interface ProfileContract {

    boolean isHeaderPosition(int position);

    boolean isFooterPosition(int position);
}
