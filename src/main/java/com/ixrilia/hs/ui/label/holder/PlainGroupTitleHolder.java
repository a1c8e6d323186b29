/*
 * Holds a group header row that only shows the group title. Unlike GroupTitleHolder, it attaches
 * no touch handling. lookAllView keeps whatever visibility the layout gives it.
 */
package com.ixrilia.hs.ui.label.holder;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

public class PlainGroupTitleHolder extends RecyclerView.ViewHolder {

    private TextView titleView;//标题
    private TextView lookAllView;//查看全部
    private LabelActionListener labelListener;//标签点击监听
    private int groupId;
    private int position;
    private int touchDownX;
    private int touchDownY;
    private int touchSlop;
    private LabelCheckedListModel model;


    public PlainGroupTitleHolder(View convertView, LabelActionListener listener) {
        super(convertView);
        this.labelListener = listener;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(convertView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        titleView = (TextView) convertView.findViewById(R.id.tv_group_name);
        lookAllView = (TextView) convertView.findViewById(R.id.tv_look_all);

    }

    /**
     * Records the group's id and adapter position and sets the title text from the model. It must
     * be called on each rebind because the holder is reused across groups.
     */
    public void bind(LabelCheckedListModel model, int position) {
        this.groupId = model.getId();
        this.position = position;
        this.titleView.setText(model.getTitle());
    }

}
