/*
 * Holds one row's view and looks up its children by id, keeping each found view in a SparseArray
 * so that rebinding the same row skips findViewById. Every setter fetches its view through
 * getView, does nothing when the id is not in the row, and returns the holder so calls can be
 * chained. The numbered and renamed setters only forward to setText or setVisibility.
 */
package com.ixrilia.hs.adapter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a BaseRecyclerAdapter; caches the row's views by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;

    public RecyclerViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A lookup that found nothing is stored as null, which reads the same as absent, so that
        // id is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A view of the wrong type fails with ClassCastException where the
        // result is assigned, for example setText given the id of an ImageView.
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public RecyclerViewHolder setText2(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public RecyclerViewHolder setTextOf(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public RecyclerViewHolder setTextRes(int viewId, int textRes) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(textRes);
        }
        return this;
    }

    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public RecyclerViewHolder setVisibility2(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }

    public RecyclerViewHolder setViewVisibility(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE, so the hidden view also gives up its space. Use setVisibility to get
        // INVISIBLE instead.
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }
}
