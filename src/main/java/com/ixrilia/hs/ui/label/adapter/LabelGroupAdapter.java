/*
 * Adapts a list of label groups to a grouped RecyclerView. Each LabelCheckedListModel in data is a
 * group header, and its children are the label rows beneath it. Headers use GroupTitleHolder with
 * the look-all control shown. Rows use LabelChildHolder, which receives the shared listener,
 * typeface, display mode and this adapter, so a row can refresh the whole list after its checked
 * state flips.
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
import com.ixrilia.hs.ui.label.holder.LabelChildHolder;
import com.ixrilia.hs.ui.label.listener.LabelActionListener;

import java.util.List;

public class LabelGroupAdapter extends GroupRecyclerAdapter<LabelCheckedListModel, GroupTitleHolder, LabelChildHolder> {

    private LayoutInflater inflater;
    private int displayMode;
    private Typeface typeface;
    private LabelActionListener labelListener;

    public LabelGroupAdapter(Context context, List<LabelCheckedListModel> data, LabelActionListener listener, Typeface typeface, int displayMode) {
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
    protected void onBindChildViewHolder(LabelChildHolder holder, final int groupPosition, final int childPosition) {
        // Looks up the group, then its child at childPosition. This expects childPosition to be
        // below the count that getChildCount returned for that group.
        LabelCheckedListModel model = getGroup(groupPosition);
        holder.bind(model.getChildren().get(childPosition), groupPosition, childPosition);
    }

    @Override
    protected void onBindGroupViewHolder(GroupTitleHolder holder, final int groupPosition) {
        holder.bind(getGroup(groupPosition), groupPosition);
    }

    @Override
    protected LabelChildHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_label_group, parent, false);
        // Passing this adapter lets the holder call notifyDataSetChanged after a successful
        // toggle.
        return new LabelChildHolder(view, labelListener, typeface, displayMode, this);
    }

    @Override
    protected GroupTitleHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_lable_title, parent, false);
        // true makes the header show its look-all control and attach the tap handling.
        return new GroupTitleHolder(view, labelListener, true);
    }
}
