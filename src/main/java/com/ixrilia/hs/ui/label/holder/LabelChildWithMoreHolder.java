/*
 * Holds one label row for LabelMoreGroupAdapter, with a look-all button that is shown only on a
 * group's last row and only when the group's isShowMore flag is set. The label layout and the
 * look-all view each get a LabelTouchListener. These share the holder's press coordinates and tell
 * the two views apart by id. A tap on the label either opens it or toggles its checked state
 * through the listener. A tap on look-all asks for more of the group, using the group read back
 * from the adapter at tap time.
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
import com.ixrilia.hs.ui.label.adapter.LabelMoreGroupAdapter;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

import java.util.List;

public class LabelChildWithMoreHolder extends RecyclerView.ViewHolder {

    private TextView labelView;//标签文字
    private ImageView addIcon;//标签加号图标
    private TextView lookAllView;//查看所有按钮
    private LabelActionListener labelListener;
    /**
     * Written by whichever target is pressed. Each release is compared with the latest press.
     */
    private int touchDownX;
    private int touchDownY;
    private int touchSlop;
    private int displayMode;
    private LabelCheckedListModel model;
    private LabelMoreGroupAdapter adapter;
    private int groupPosition;
    private int childPosition;

    public LabelChildWithMoreHolder(View convertView, LabelActionListener listener, Typeface typeface, int displayMode, LabelMoreGroupAdapter adapter) {
        super(convertView);
        this.labelListener = listener;
        this.displayMode = displayMode;
        this.adapter = adapter;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(convertView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        lookAllView = (TextView) convertView.findViewById(R.id.tv_look_all);
        labelView = (TextView) convertView.findViewById(R.id.tv_label);
        addIcon = (ImageView) convertView.findViewById(R.id.iv_add_label);
        View layoutView = convertView.findViewById(R.id.label_layout);
        labelView.setTypeface(typeface);
        lookAllView.setTypeface(typeface);
        // Each target gets its own LabelTouchListener instance, and onTouch picks the action by
        // the view's id.
        lookAllView.setOnTouchListener(new LabelTouchListener());
        layoutView.setOnTouchListener(new LabelTouchListener());
    }

    public void bind(LabelCheckedListModel model, int groupPosition, int childPosition, boolean isShowMore) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.model = model;
        // Reads the group back from the adapter to find out whether this row is the group's last
        // child.
        LabelCheckedListModel groupModel = adapter.getGroup(groupPosition);
        List<LabelCheckedListModel> childlist = groupModel.getChildren();
        // Reset to GONE first because holders are recycled: a holder last bound as a group's final
        // row would otherwise keep its button on a middle row. With 5 children and isShowMore
        // true, only childPosition 4 shows the button. An empty or null child list leaves it
        // hidden.
        lookAllView.setVisibility(View.GONE);
        if (childlist != null && childlist.size() > 0) {
            if (childPosition == childlist.size() - 1) {
                if (isShowMore) {
                    lookAllView.setVisibility(View.VISIBLE);
                } else {
                    lookAllView.setVisibility(View.GONE);
                }
            }
        }
        // An empty highlight falls back to the plain title; otherwise the highlight is rendered as
        // HTML.
        if (TextUtils.isEmpty(model.getHighlight())) {
            labelView.setText(model.getTitle());
        } else {
            labelView.setText(Html.fromHtml(model.getHighlight()));
        }
        // In mode 2, the row only gets the arrow icon. Otherwise the icon and text colour follow
        // isChecked, and both are set on every bind because holders are reused.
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

    class LabelTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Dims the pressed target and records where the press began.
                    v.setAlpha(0.7f);
                    touchDownX = (int) event.getX();
                    touchDownY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Only an ACTION_UP within slop of the press on both axes counts as a tap.
                    // ACTION_CANCEL reaches this point only to restore the alpha.
                    if (event.getAction() == MotionEvent.ACTION_UP &&
                            Math.abs(x - touchDownX) < touchSlop &&
                            Math.abs(y - touchDownY) < touchSlop) {
                        if (labelListener != null) {
                            // The label layout opens the label in mode 2. Otherwise it toggles the
                            // label's checked state, but only if onLabelChecked returns true. The
                            // flip turns 1 into 0 and any other value into 1, and
                            // notifyDataSetChanged rebinds all rows.
                            if (v.getId() == R.id.label_layout) {
                                if (displayMode == 2) {
                                    labelListener.onLabelOpen(model.getId(), model.getTitle());
                                } else {
                                    boolean isSuccess = labelListener.onLabelChecked(labelView, model.getId(), model);
                                    if (isSuccess) {
                                        model.setIsChecked(model.getIsChecked() == 1 ? 0 : 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (v.getId() == R.id.tv_look_all) {
                                // Look-all reports the group's id, its page value and
                                // groupPosition, all read from the adapter when tapped rather than
                                // from the bound child.
                                LabelCheckedListModel groupModel = adapter.getGroup(groupPosition);
                                labelListener.onLookAllClick(groupModel.getId(),groupModel.getPage(), groupPosition);
                            }
                        }
                    }
                    break;
            }
            // Returns true for every event so each target keeps receiving its up event after a
            // down.
            return true;
        }
    }
}
