/*
 * Binds a list of T to a RecyclerView where every row is inflated from one layout. setList keeps
 * the three list fields pointing at one list, so the row count, item lookups and subclasses all
 * see the same data. Each bind goes through convert, then bindView, then bindItem. bindItem does
 * nothing, so a subclass overrides whichever of the three it uses.
 */
package com.ixrilia.hs.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one item layout. Subclasses fill a row in convert (or bindView /
 * bindItem, which convert forwards to).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected Context mContext;
    protected Context presenter;
    protected final int layoutId;
    /** items, mData and dataList are the same list. */
    protected List<T> items;
    protected List<T> mData;
    protected List<T> dataList;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.presenter = context;
        this.layoutId = layoutId;
        // A null list becomes an empty ArrayList, so getItemCount reports 0 and addData has a list
        // to append to.
        setList(data == null ? new ArrayList<T>() : data);
    }

    private void setList(List<T> list) {
        items = list;
        mData = list;
        dataList = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and attachToRoot false, because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getData() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setData(List<T> data) {
        // The given list is stored without a copy, so later changes the caller makes to it show up
        // in the adapter.
        setList(data == null ? new ArrayList<T>() : data);
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list itself, which is the caller's list from the constructor or
     * setData. A null argument is ignored and the adapter is not refreshed.
     */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void convert(RecyclerViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    public void bindView(RecyclerViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(RecyclerViewHolder holder, T item, int position) {
    }
}
