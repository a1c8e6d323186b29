/*
 * Base adapter for an AdapterView such as a ListView: it keeps a list of items and builds each row
 * from one layout through ViewHelper. getView gets a ViewHelper (new, or the one tagged on
 * convertView), passes it and the item to bindView, and returns the helper's root view. bindView
 * forwards to convert, so a subclass overrides one of the two. Each method that changes the list
 * calls notifyDataSetChanged so the view asks getCount and getItem again.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基础类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final int layoutId;
    protected LayoutInflater inflater;
    protected Context context;
    protected Resources resources;

    protected List<T> items = new ArrayList<>();

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here. A null
     * list keeps the empty ArrayList from the field initializer.
     */
    public BaseListAdapter(Context context, List<T> items, int resId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = resId;
        resources = this.context.getResources();
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * Every row uses the same layoutId, so any convertView handed back by the list was built by
     * ViewHelper with this layout.
     */
    private ViewHelper obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHelper.obtain(context, convertView, parent, layoutId, position);
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        // items can be null after release() or setItems(null); a new list lets adding work again.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /** Fills one row; subclasses override this or convert. */
    public void bindView(ViewHelper helper, T item, int position) {
        convert(helper, item, position);
    }

    public void convert(ViewHelper helper, T item, int position) {
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper holder = obtainHolder(position, convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getItemView();
    }

    /**
     * Afterwards getCount returns 0 until setItems or addItems supplies new items.
     */
    public void release() {
        // This clears the list object itself, which is the caller's list if one was passed to the
        // constructor or to setItems.
        if (items != null) {
            items.clear();
            items = null;
        }
        inflater = null;
        resources = null;
    }

    public void removeItem(Object item) {
        // List.remove(Object) matches with equals and removes only the first equal element.
        items.remove(item);
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public void removeItemAt(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from List.remove.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
