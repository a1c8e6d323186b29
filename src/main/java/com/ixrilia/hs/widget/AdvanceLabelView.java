package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.ui.label.listener.LabelClickListener;

/**
 * One tag of the advanced search (item_advance_search_tag). It knows its group (parent) and its
 * index in the group, and a tap reports both to the label listener.
 */
public class AdvanceLabelView extends AppCompatTextView implements View.OnClickListener {

    private int parentPosition;
    private int childrenPosition;
    private int tagId;
    private LabelClickListener listener;

    public AdvanceLabelView(Context context) {
        this(context, null);
    }

    public AdvanceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * A null typeface keeps the current one.
     */
    public void setText(String text, Typeface typeface) {
        setText(text);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setChildrenPosition(int childrenPosition) {
        this.childrenPosition = childrenPosition;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLabelViewClick(v, parentPosition, childrenPosition);
        }
    }
}
