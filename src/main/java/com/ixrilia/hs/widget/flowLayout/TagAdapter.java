package com.ixrilia.hs.widget.flowLayout;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. Subclasses override getView (or createTagView) to
 * build the view for one item; notifyDataChanged rebuilds the layout's tags.
 */
public class TagAdapter<T> {

    private List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        this.tagDatas = datas == null ? null : new ArrayList<>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public List<T> getData() {
        return tagDatas;
    }

    /**
     * Replaces the items and rebuilds the tags.
     */
    public void refreshTags(List<T> datas) {
        this.tagDatas = datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * The view of one tag. The default asks createTagView.
     */
    public View getView(FlowLayout parent, int position, T t) {
        return createTagView(parent, position, t);
    }

    /**
     * The default tag is a plain text of the item.
     */
    public View createTagView(FlowLayout parent, int position, T t) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(String.valueOf(t));
        return textView;
    }
}
