/*
 * Adapts a list of wine label models into bubble picker items. Construction fixes the item count,
 * the selected text color and a 14 dp text size. Each getItem call builds a new PickerItem from
 * the model at that position, copying its name, weight and selected flag, and computes a radius
 * from the current display metrics.
 */
package com.ixrilia.hs.ui.discovery.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.wine.label.WineAllLabelModel;

import java.util.List;

/**
 * Supplies bubble data to the picker. getTotalCount() reports the size captured at construction,
 * so items added to the list later are not counted.
 */
public class CategoryBubbleDataSource implements BubblePickerAdapter {

    private List<WineAllLabelModel.YuanModel> items;
    private Context context;
    private int count;
    private int textSize;
    private int textColor;
    private Typeface typeface;

    public CategoryBubbleDataSource(Context context, List<WineAllLabelModel.YuanModel> items, Typeface typeface) {
        count = items.size();
        this.context = context;
        // Used as the selected color in getItem, while the normal text of every item is black on
        // white.
        textColor = context.getResources().getColor(R.color.color_dfdaa9);
        this.items = items;
        this.typeface = typeface;
        // 14 dp converted to pixels and truncated, so at density 3 this gives 42.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
    }

    private int computeBubbleRadius() {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int defaultRadius = 0;
        // Displays up to 1080 wide and 1920 tall get a fixed 60 pixels with no density scaling. A
        // wider or taller display uses the type 3 size of 33 dp, so a 1440 by 2560 screen at
        // density 3.5 gets (int) 115.5 = 115 pixels, while a 1080 by 1920 screen gets 60.
        defaultRadius = metric.widthPixels <= 1080 ?
                (metric.heightPixels <= 1920 ? 60 : dpToRadius(3, metric.density))
                :
                dpToRadius(3, metric.density);
        return defaultRadius;
    }

    /**
     * Maps type 5/4/3/2 to 40/35/33/30 dp, and any other type to 25 dp.
     * applyDimension scales the dp value by the display density, so type 3 yields 33 dp in pixels.
     */
    private int dpToRadius(int type, float density) {
        Log.i("devlog", "getRadius density=" + density);
        float dp;
        switch (type) {
            case 5:
                dp = 40;
                break;
            case 4:
                dp = 35;
                break;
            case 3:
                dp = 33;
                break;
            case 2:
                dp = 30;
                break;
            default:
                dp = 25;
                break;
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getTotalCount() {
        return count;
    }

    public List<WineAllLabelModel.YuanModel> getItems() {
        return items;
    }

    @Override
    public PickerItem getItem(int position) {
        WineAllLabelModel.YuanModel yuanModel = items.get(position);
        PickerItem item = new PickerItem();
        item.setTextColor(Color.BLACK);
        item.setColor(Color.WHITE);
        item.setPosition(position);
        item.a0(textSize);
        item.c0(typeface);
        item.M(ContextCompat.getDrawable(context, R.drawable.ic_category_circle_selected));
        item.Q(ContextCompat.getDrawable(context, R.drawable.ic_category_circle_normal));
        // Only a selected value of exactly 1 marks the bubble selected; 0 or any other value
        // leaves it unselected.
        item.setSelected(yuanModel.getSelected() == 1);
        item.setSelectedColor(textColor);
        item.setTitle(yuanModel.getName());
        item.setWeight(yuanModel.getWeight());
        // Recomputed for each item from the same display metrics, so every bubble built on one
        // display gets the same radius whatever its weight.
        item.W(computeBubbleRadius());
        return item;
    }
}
