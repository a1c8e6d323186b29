/*
 * Lays out label groups the same way as LabelGroupAdapter, but rows use LabelChildWithMoreHolder,
 * which can show a look-all button on a group's last row. Headers here are built with their own
 * look-all control hidden. The group's isShowMore flag is passed into every row bind. The holder
 * also gets this adapter, so it can read the group back and refresh the list after a check
 * toggles.
 */
package com.ixrilia.hs.ui.label.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.widget.group.GroupRecyclerAdapter;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.holder.GroupTitleHolder;
import com.ixrilia.hs.ui.label.holder.LabelChildWithMoreHolder;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

import java.util.List;

public class LabelMoreGroupAdapter extends GroupRecyclerAdapter<LabelCheckedListModel, GroupTitleHolder, LabelChildWithMoreHolder> {

    private LayoutInflater inflater;
    private int displayMode;
    private Typeface typeface;
    private LabelActionListener labelListener;


    public LabelMoreGroupAdapter(Context context, List<LabelCheckedListModel> data, LabelActionListener listener, Typeface typeface, int displayMode) {
        super(data);
        this.displayMode = displayMode;
        this.typeface = typeface;
        this.labelListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getChildCount(LabelCheckedListModel group) {
        // A group with a null children list contributes no rows instead of failing.
        if (group.getChildren() == null) {
            return 0;
        }
        return group.getChildren().size();
    }

    @Override
    protected void onBindChildViewHolder(LabelChildWithMoreHolder holder, int groupPosition, int childPosition) {
        LabelCheckedListModel model = getGroup(groupPosition);
        // isShowMore comes from the group, not from the child. The holder acts on it only when
        // binding the group's last row.
        holder.bind(model.getChildren().get(childPosition), groupPosition, childPosition, model.isShowMore());
    }

    @Override
    protected void onBindGroupViewHolder(GroupTitleHolder holder, int groupPosition) {
        holder.bind(getGroup(groupPosition), groupPosition);
    }

    @Override
    protected LabelChildWithMoreHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_label_group, parent, false);
        // This adapter is passed so the holder can read the group by position and refresh the
        // list.
        return new LabelChildWithMoreHolder(view, labelListener, typeface, displayMode, this);
    }

    @Override
    protected GroupTitleHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_lable_title, parent, false);
        // false sets the header's look-all view to INVISIBLE. It keeps its space in the layout but
        // cannot be tapped.
        return new GroupTitleHolder(view, labelListener, false);
    }
}
