/*
 * Uses TagAdapter.createTagView for its chips but keeps the caller's list itself, and has no topic
 * mode, so titles never get a "#" prefix.
 */
package com.ixrilia.hs.widget.label;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag chips (title text, dark when checked) for a LabelFlowLayout, over a replaceable tag list.
 */
public class TagFlowAdapter extends BaseAdapter {

    private final Context context;
    private List<ProductDetailBuyerShowModel.TagBean> tags;

    public TagFlowAdapter(Context context, List<ProductDetailBuyerShowModel.TagBean> tags) {
        this.context = context;
        // The list is kept, not copied: edits the caller makes to it show after
        // notifyDataSetChanged; null becomes a new empty list.
        this.tags = tags != null ? tags : new ArrayList<ProductDetailBuyerShowModel.TagBean>();
    }

    public List<ProductDetailBuyerShowModel.TagBean> getTags() {
        return tags;
    }

    /**
     * Replacing the list notifies observers, so a LabelFlowLayout using this adapter rebuilds
     * every chip.
     */
    public void setTags(List<ProductDetailBuyerShowModel.TagBean> tags) {
        this.tags = tags != null ? tags : new ArrayList<ProductDetailBuyerShowModel.TagBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public ProductDetailBuyerShowModel.TagBean getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetailBuyerShowModel.TagBean tag = getItem(position);
        // A null title gives an empty chip; the checked flag picks the dark style.
        return TagAdapter.createTagView(context, tag.getTitle() == null ? "" : tag.getTitle(), tag.isChecked());
    }
}
