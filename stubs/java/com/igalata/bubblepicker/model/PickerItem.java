// Stand-in for Bubble-Picker (com.igalata.bubblepicker.model.PickerItem), as the app's build of it has
// it: one bubble's title, colours, text size, weight (bubble size), position and selection.
package com.igalata.bubblepicker.model;

import android.graphics.Color;

public class PickerItem {
    private String title;
    private int color = Color.LTGRAY;
    private int textColor = Color.BLACK;
    private int selectedColor = Color.DKGRAY;
    private float textSize = 40f;
    private int weight = 1;
    private int position;
    private boolean selected;
    private Object customData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Bubble colour while not selected. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Bubble colour while selected. */
    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** Relative bubble size; larger weights draw larger bubbles. */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** Index of the item in its adapter. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }
}
