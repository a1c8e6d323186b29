/*
 * Holds a group header row: bind stores the group's id and shows its title. When built with
 * isShowLookMore, the look-all view is shown and dims while pressed. A release close enough to the
 * press point calls onGroupLookAllClick with the id from the last bind, so bind must run before a
 * tap can report the right group.
 */
package com.ixrilia.hs.ui.label.holder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

public class GroupTitleHolder extends RecyclerView.ViewHolder {

    private TextView titleView;//标题
    private TextView lookAllView;//查看全部
    private LabelActionListener labelListener;//标签点击监听
    private int groupId;
    private int position;
    private int touchDownX;
    private int touchDownY;
    /**
     * The system touch slop in pixels for this device. A finger may move less than this on each
     * axis between down and up and still count as a tap.
     */
    private int touchSlop;
    private LabelCheckedListModel model;


    public GroupTitleHolder(View convertView, LabelActionListener listener, boolean isShowLookMore) {
        super(convertView);
        this.labelListener = listener;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(convertView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        titleView = (TextView) convertView.findViewById(R.id.tv_group_name);
        lookAllView = (TextView) convertView.findViewById(R.id.tv_look_all);
        if (isShowLookMore) {
            lookAllView.setVisibility(View.VISIBLE);
            lookAllView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Dims the view while pressed and records where the press began,
                            // truncated to whole pixels.
                            v.setAlpha(0.5f);
                            touchDownX = (int) event.getX();
                            touchDownY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setAlpha(1f);
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Only an ACTION_UP within slop counts. With a slop of 24 px, a down
                            // at (10, 10) and an up at (30, 12) is a tap, since 20 and 2 are both
                            // under 24. An up at (40, 10) is not. ACTION_CANCEL only restores the
                            // alpha.
                            if (event.getAction() == MotionEvent.ACTION_UP &&
                                    Math.abs(x - touchDownX) < touchSlop &&
                                    Math.abs(y - touchDownY) < touchSlop) {
                                if (null != GroupTitleHolder.this.labelListener) {
                                    GroupTitleHolder.this.labelListener.onGroupLookAllClick(groupId);
                                }
                            }
                            break;
                    }
                    // Consuming every event, ACTION_DOWN included, keeps the later up and cancel
                    // events coming to this listener.
                    return true;
                }
            });
        } else {
            // INVISIBLE hides the view but keeps its space in the layout.
            lookAllView.setVisibility(View.INVISIBLE);
        }
    }

    public void bind(LabelCheckedListModel model, int position) {
        this.groupId = model.getId();
        this.position = position;
        this.titleView.setText(model.getTitle());
    }

}
