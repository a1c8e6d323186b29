/*
 * Turns a TagAdapter's items into child views of the FlowLayout: setAdapter registers this layout
 * as the adapter's change listener, and each notifyDataChanged calls onChanged, which removes
 * every child and asks the adapter for all views again.
 */
package com.ixrilia.hs.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FlowLayout whose tags come from a TagAdapter. A click on a tag goes to the
 * OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Same callback under its other name.
     */
    public interface TagClickListener extends OnTagClickListener {
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * A null adapter is allowed and just empties the layout.
     */
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // A null view leaves no child, so after a skip child indices and adapter positions
            // differ; getTagView counts children, while the click listener reports adapter
            // positions.
            if (tagView == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // Views without params get wrap-content size and a 5dp margin on each side, turned
            // into pixels with the screen density.
            if (lp == null) {
                MarginLayoutParams mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                mlp.setMargins(margin, margin, margin, margin);
                lp = mlp;
            }
            addView(tagView, lp);
            final int position = i;
            // A view that already has its own click listener keeps it and never reaches
            // onTagClickListener.
            if (!tagView.hasOnClickListeners()) {
                tagView.setOnClickListener(v -> {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter; the boolean it returns is ignored.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                });
            }
        }
    }

    /**
     * The tag view at position, or null.
     */
    public View getTagView(int position) {
        return position >= 0 && position < getChildCount() ? getChildAt(position) : null;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
