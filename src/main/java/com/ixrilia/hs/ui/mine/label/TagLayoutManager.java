/*
 * Lays RecyclerView items out in wrapping rows by handing all measuring and placement to
 * FlexboxLayoutManager. The constructors only pass their arguments on, and the one override turns
 * any child params into Flexbox LayoutParams.
 */
package com.ixrilia.hs.ui.mine.label;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * 基于 FlexboxLayoutManager 的流式布局管理器
 */
class TagLayoutManager extends FlexboxLayoutManager {

    public TagLayoutManager(Context context) {
        super(context);
    }

    public TagLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    @SuppressWarnings("unused")
    public TagLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // RecyclerView params are tested first because they are also margin params. If the margin
        // check came first, it would catch them too.
        if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }
}
