/*
 * Backs a LabelFlowLayout with TagBean items: getView reads each item's title and checked flag and
 * builds a new chip through the static createTagView, which TagFlowAdapter shares. setMode,
 * setData and appendData each call notifyDataSetChanged, so a LabelFlowLayout using this adapter
 * rebuilds all its views.
 */
package com.ixrilia.hs.widget.label;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag chips for a LabelFlowLayout. A checked tag is drawn dark with white bold text, the others
 * light. Mode 1 shows the tags as topics, with a leading "#".
 */
public class TagAdapter extends BaseAdapter {

    /**
     * MODE_TOPIC adds the "#" prefix in getView; any other value shows the plain title.
     */
    public static final int MODE_LABEL = 0;
    public static final int MODE_TOPIC = 1;

    private final Context context;
    private List<ProductDetailBuyerShowModel.TagBean> dataList;
    private int mode = MODE_LABEL;

    public TagAdapter(Context context, List<ProductDetailBuyerShowModel.TagBean> dataList) {
        this.context = context;
        // The caller's list is copied, so later edits to it do not reach the adapter; null becomes
        // an empty list.
        this.dataList = dataList != null ? new ArrayList<>(dataList) : new ArrayList<ProductDetailBuyerShowModel.TagBean>();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * getDataList, getData and getItems return the same internal list; changing it directly needs
     * notifyDataSetChanged before the layout shows it.
     */
    public List<ProductDetailBuyerShowModel.TagBean> getDataList() {
        return dataList;
    }

    public List<ProductDetailBuyerShowModel.TagBean> getData() {
        return dataList;
    }

    public List<ProductDetailBuyerShowModel.TagBean> getItems() {
        return dataList;
    }

    public void setData(List<ProductDetailBuyerShowModel.TagBean> list) {
        this.dataList = list != null ? new ArrayList<>(list) : new ArrayList<ProductDetailBuyerShowModel.TagBean>();
        notifyDataSetChanged();
    }

    public void appendData(List<ProductDetailBuyerShowModel.TagBean> list) {
        if (list != null) {
            // Items go into the internal copy, so the caller's original list is untouched; a null
            // list only triggers the refresh.
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ProductDetailBuyerShowModel.TagBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which LabelFlowLayout passes along with an item click.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetailBuyerShowModel.TagBean tag = getItem(position);
        String title = tag.getTitle() == null ? "" : tag.getTitle();
        // convertView is ignored; a null title is shown as "", or as "#" alone in topic mode.
        return createTagView(context, mode == MODE_TOPIC ? "#" + title : title, tag.isChecked());
    }

    /**
     * A rounded chip with the text; checked chips are dark.
     */
    static TextView createTagView(Context context, CharSequence text, boolean checked) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Sizes are dp times density: 12dp at the sides, 5dp top and bottom, with a 14dp corner
        // radius and 12sp text.
        textView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14 * density);
        background.setColor(checked ? 0xFF151515 : 0xFFF2F2F2);
        textView.setBackground(background);
        textView.setTextColor(checked ? 0xFFFFFFFF : 0xFF666666);
        textView.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }
}
