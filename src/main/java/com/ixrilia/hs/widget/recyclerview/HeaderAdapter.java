package com.ixrilia.hs.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The header/footer wrapper under its short name. Behaves as HeaderRecyclerAdapter, so the
 * footer helpers (LoadingFooterUtils, FooterStateHelper) work on it too.
 */
public class HeaderAdapter extends HeaderRecyclerAdapter {

    public HeaderAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
