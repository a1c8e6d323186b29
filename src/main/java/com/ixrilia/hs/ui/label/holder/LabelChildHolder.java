/*
 * Holds one label row for LabelGroupAdapter. bind stores the model and positions, sets the text,
 * and sets the icon and colour from displayMode and isChecked. A touch listener on the whole row
 * turns a short tap into one of two actions. In mode 2 it opens the label. Otherwise it asks the
 * listener to check or uncheck the label, flips the model on success, and refreshes the adapter.
 * The listener reads the model stored by bind.
 */
package com.ixrilia.hs.ui.label.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.adapter.LabelGroupAdapter;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

/**
 * 标签子项View持有者
 */

public class LabelChildHolder extends RecyclerView.ViewHolder {

    private TextView labelView;//标签文字
    private ImageView addIcon;//标签加号图标
    private LabelActionListener labelListener;
    private LabelCheckedListModel model;
    private int touchDownX;
    private int touchDownY;
    private int touchSlop;
    /**
     * Fixed for the life of the holder. A value of 2 makes a tap open the label; any other value
     * makes a tap toggle its checked state.
     */
    private int displayMode;
    private LabelGroupAdapter adapter;
    private int groupPosition;
    private int childPosition;


    public LabelChildHolder(View convertView, LabelActionListener listener, Typeface typeface, int displayMode, LabelGroupAdapter adapter) {
        super(convertView);
        this.labelListener = listener;
        this.displayMode = displayMode;
        this.adapter = adapter;
        labelView = (TextView) convertView.findViewById(R.id.tv_label);
        addIcon = (ImageView) convertView.findViewById(R.id.iv_add_label);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(convertView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        labelView.setTypeface(typeface);
        // Attached to the whole row rather than to the text, so a tap anywhere on the row counts.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Dims the row while pressed and records where the press started.
                        v.setAlpha(0.7f);
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                        break;
                    // A cancel only restores the alpha and triggers no action.
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // The release must fall within touch slop of the press on both axes. A
                        // larger move is ignored.
                        if (Math.abs(x - touchDownX) < touchSlop &&
                                Math.abs(y - touchDownY) < touchSlop) {
                            if (labelListener != null) {
                                if (displayMode == 2) {
                                    // Uses the constructor's listener, the same object
                                    // null-checked above, with the id and title from the last
                                    // bind.
                                    listener.onLabelOpen(model.getId(), model.getTitle());
                                } else {
                                    // The listener decides whether the change is allowed. Only
                                    // when it returns true is the model flipped: 1 becomes 0, and
                                    // any other value becomes 1. notifyDataSetChanged then makes
                                    // all rows rebind to show the new state.
                                    boolean isSuccess = labelListener.onLabelChecked(labelView, model.getId(), model);
                                    if (isSuccess) {
                                        model.setIsChecked(model.getIsChecked() == 1 ? 0 : 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                }
                // Returns true for every event so the row keeps receiving the up event after a
                // down.
                return true;
            }
        });
    }

    public void bind(LabelCheckedListModel model, int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.model = model;
        // A non-empty highlight string is rendered as HTML in place of the plain title.
        if (!TextUtils.isEmpty(model.getHighlight())) {
            labelView.setText(Html.fromHtml(model.getHighlight()));
        } else {
            labelView.setText(model.getTitle());
        }
        // In mode 2, the row gets the arrow icon and its text colour is left as it was. Otherwise
        // a checked row (isChecked == 1) gets the checked icon and grey text, and any other row
        // gets the add icon and black text. Icon and colour are set on every bind because holders
        // are reused across rows.
        if (displayMode == 2) {
            addIcon.setImageResource(R.drawable.ic_search_gene_arrow_normal);
        } else {
            if (model.getIsChecked() == 1) {
                addIcon.setImageResource(R.drawable.ic_search_checked_label);
                labelView.setTextColor(itemView.getResources().getColor(R.color.color_868686));
            } else {
                addIcon.setImageResource(R.drawable.ic_search_add_label);
                labelView.setTextColor(Color.BLACK);
            }
        }
    }
}
