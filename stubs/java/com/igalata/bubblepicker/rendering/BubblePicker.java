// Stand-in for Bubble-Picker (com.igalata.bubblepicker.rendering.BubblePicker): instead of the OpenGL
// physics view, lays the adapter's items out as round bubbles in wrapped rows (diameter grows with the
// item's weight). A tap toggles a bubble and reports it to the BubblePickerListener.
package com.igalata.bubblepicker.rendering;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

public class BubblePicker extends ViewGroup {
    private BubblePickerAdapter adapter;
    private BubblePickerListener listener;
    private int maxSelectedCount = -1;
    private int bubbleSize = 50;
    private final List<PickerItem> items = new ArrayList<>();
    private final int gap;

    public BubblePicker(Context context) {
        this(context, null);
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public BubblePickerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        this.adapter = adapter;
        items.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getTotalCount(); i++) {
            final PickerItem item = adapter.getItem(i);
            items.add(item);
            final TextView bubble = new TextView(getContext());
            bubble.setGravity(Gravity.CENTER);
            bubble.setText(item.getTitle());
            bubble.setTextColor(item.getTextColor());
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item, bubble);
                }
            });
            paint(item, bubble);
            addView(bubble);
        }
    }

    private void toggle(PickerItem item, TextView bubble) {
        if (item.isSelected()) {
            item.setSelected(false);
            paint(item, bubble);
            if (listener != null) {
                listener.onBubbleDeselected(item);
            }
        } else {
            if (maxSelectedCount >= 0 && getSelectedItems().size() >= maxSelectedCount) {
                return;
            }
            item.setSelected(true);
            paint(item, bubble);
            if (listener != null) {
                listener.onBubbleSelected(item);
            }
        }
    }

    private static void paint(PickerItem item, TextView bubble) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(item.isSelected() ? item.getSelectedColor() : item.getColor());
        bubble.setBackground(circle);
    }

    public BubblePickerListener getListener() {
        return listener;
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    /** Base bubble size, 1..100. */
    public void setBubbleSize(int bubbleSize) {
        this.bubbleSize = Math.max(1, Math.min(100, bubbleSize));
        requestLayout();
    }

    public List<PickerItem> getSelectedItems() {
        List<PickerItem> selected = new ArrayList<>();
        for (PickerItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Re-reads selection and colours from the items (the GL view resumed its renderer here). */
    public void onResume() {
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            paint(items.get(i), (TextView) getChildAt(i));
        }
    }

    /**
     * This is empty in this stub because nothing renders on a separate thread; the library's
     * picker is a GLSurfaceView, and there onPause pauses its rendering.
     */
    public void onPause() {
    }

    private int diameter(PickerItem item) {
        float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40 + bubbleSize / 2f,
                getResources().getDisplayMetrics());
        return (int) (base * (1 + 0.15f * Math.max(0, item.getWeight() - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = i < items.size() ? diameter(items.get(i)) : 0;
            int spec = MeasureSpec.makeMeasureSpec(d, MeasureSpec.EXACTLY);
            child.measure(spec, spec);
            if (x + d > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += d + gap;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, d);
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.min(usedWidth + getPaddingRight(), width), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = child.getMeasuredWidth();
            if (x + d > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + d, y + d);
            x += d + gap;
            rowHeight = Math.max(rowHeight, d);
        }
    }
}
