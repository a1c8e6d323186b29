/*
 * Wraps a list item view and caches child views by id so repeated lookups skip findViewById.
 */
package com.ixrilia.hs.ui.choice.channelcontent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    private SparseArrayCompat<View> viewCache;

    public CommonViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        viewCache = new SparseArrayCompat<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Layout params are applied only on the first lookup of an id; once the view is cached, later
     * calls return it unchanged and ignore params. The id must exist in the item view.
     */
    public <T extends View> T findViewWithParams(int viewId, ViewGroup.LayoutParams params) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            view.setLayoutParams(params);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The view under viewId must be a TextView; otherwise the unchecked cast from getView fails
     * here.
     */
    public void setTextOf(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setVisibilityOf(int viewId, int state) {
        View view = getView(viewId);
        view.setVisibility(state);
    }

    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

}
