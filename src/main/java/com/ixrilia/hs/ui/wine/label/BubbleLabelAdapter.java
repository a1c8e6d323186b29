/*
 * Feeds a list of YuanModel labels to the bubble picker. getTotalCount reports the list size
 * captured at construction. getItem builds a new PickerItem for a position: black text on white,
 * the highlight color when selected, and a title, a weight and a text size that grows with weight.
 * Each item carries its list index as its position, which the picker's selection callbacks use to
 * find the label again.
 */
package com.ixrilia.hs.ui.wine.label;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.igalata.bubblepicker.model.PickerItem;
import com.ixrilia.hs.R;

import java.util.List;

public class BubbleLabelAdapter implements com.igalata.bubblepicker.adapter.BubblePickerAdapter {
    private int itemCount;
    private int highlightColor;
    private List<WineAllLabelModel.YuanModel> labels;
    private Context context;
    private int textSize;

    public BubbleLabelAdapter(Context context, List<WineAllLabelModel.YuanModel> labels) {
        this.itemCount = labels.size();
        this.context = context;
        highlightColor = context.getResources().getColor(R.color.color_dfdaa9);
        this.labels = labels;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
    }

    /**
     * Maps weight 3, 4 and 5 to 10, 11 and 13 dp, and any other weight to 8 dp, then converts to
     * pixels. At density 1.5, weight 4 gives 16.5, which the int cast truncates to 16 px.
     */
    private int getTextSizeForWeight(int weight) {
        int px = 8;
        switch (weight) {
            case 3:
                px = 10;
                break;
            case 4:
                px = 11;
                break;
            case 5:
                px = 13;
                break;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getTotalCount() {
        return itemCount;
    }

    @Override
    public PickerItem getItem(int position) {
        WineAllLabelModel.YuanModel yuanModel = labels.get(position);
        PickerItem item = new PickerItem();
        item.setTextColor(Color.BLACK);
        item.setColor(Color.WHITE);
        item.setPosition(position);
        item.setSelected(yuanModel.getSelected() == 1);
        item.setSelectedColor(highlightColor);
        item.setTitle(yuanModel.getName());
        item.setWeight(yuanModel.getWeight());
        item.setTextSize(getTextSizeForWeight(yuanModel.getWeight()));
        return item;
    }
}
