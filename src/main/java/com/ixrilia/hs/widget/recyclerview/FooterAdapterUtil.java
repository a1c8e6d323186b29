package com.ixrilia.hs.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets the footer of a list whose adapter is a HeaderRecyclerAdapter.
 */
public class FooterAdapterUtil {

    /**
     * Adds view as the footer unless the list already has one.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderFooterUtils.addFooter(recyclerView, view);
    }
}
