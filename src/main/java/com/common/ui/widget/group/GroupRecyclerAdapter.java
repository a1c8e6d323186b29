/*
 * Flattens a list of groups into one RecyclerView sequence, in which each group gives a title row
 * followed by its children, counted by the subclass's getChildCount. The flat count is cached in
 * itemCount. After group contents change outside appendItems or resetData, refresh or
 * notifyItemsInserted must be called, or the list keeps a stale size. Each adapter position is
 * mapped back to a group and child by walking the groups from the start: locatePosition does this
 * for binding and clicks, and getItemType for view types and the divider decoration.
 */
package com.common.ui.widget.group;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 支持header的recyclerview
 */

public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private static final int TYPE_GROUP_TITLE = 1;

    private static final int TYPE_CHILD = 2;

    public static final int NO_POSITION = -1;

    private OnGroupClickListener groupClickListener;

    private OnChildClickListener childClickListener;

    private List<G> data;

    /**
     * Group count plus the sum of each group's children; for groups with 2, 0 and 1 children this
     * is 3 + 3 = 6.
     */
    private int itemCount;

    public GroupRecyclerAdapter(List<G> data) {
        // A null list becomes an empty one; a given list is kept as the backing list, so changes
        // made to it show only after a recount.
        this.data = data == null ? new ArrayList<>() : data;
        computeItemCount();
    }

    public enum ItemType{
        GROUP_TITLE,    // 组标题
        FIRST_CHILD,    // 子类第一个
        NOT_FIRST_CHILD // 不是第一个
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);


    protected abstract int getChildCount(G group);

    private void appendData(List<G> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void computeItemCount() {
        int extra = 0;
        for (G group : data) {
            extra += getChildCount(group);
        }
        itemCount = data.size() + extra;
    }

    public void refresh() {
        computeItemCount();
        notifyDataSetChanged();
    }

    public List<G> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        if (getItemType(position) == ItemType.GROUP_TITLE) {
            return TYPE_GROUP_TITLE;
        } else {
            return TYPE_CHILD;
        }
    }

    public void appendItems(List<G> items) {
        // The count is taken before appending so the inserted range starts at the old end, which
        // holds because new groups go after all existing rows.
        int oldCount = getItemCount();
        appendData(items);
        computeItemCount();
        notifyItemRangeInserted(oldCount, itemCount - oldCount);
    }


    public void clearData() {
        data.clear();
        itemCount = 0;
        notifyDataSetChanged();
    }

    public G getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    /**
     * Walks the groups, adding one for each title and the child count for each group. With child
     * counts 2, 0 and 1, position 5 skips group 0 (rows 0 to 2), group 1 (row 3) and group 2's
     * title (row 4), giving group 2, child 0. Position 3 gives group 1 with childPosition -1,
     * meaning its title.
     */
    public PositionInfo locatePosition(int position) {
        int current = 0;
        PositionInfo info = new PositionInfo();

        Iterator<G> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (position == current) {
                // Reset here because an earlier group may have left childPosition set to an
                // out-of-range value.
                info.childPosition = -1;
                return info;
            }
            current++;
            int size = getChildCount(iterator.next());
            if (size > 0) {
                info.childPosition = position - current;
                if (info.childPosition < size) {
                    return info;
                }
                current += size;
            }
            info.groupPosition++;
        }
        return info;
    }

    public int getGroupCount() {
        return data.size();
    }

    public static class PositionInfo {
        public int groupPosition;
        // -1代表当前数据是头部数据
        public int childPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PositionInfo positionInfo = locatePosition(position);
        if (positionInfo.childPosition == -1) {
            onBindGroupViewHolder((GVH) holder, positionInfo.groupPosition);
        } else {
            onBindChildViewHolder((CVH) holder, positionInfo.groupPosition, positionInfo.childPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached only when a holder is created, so a listener set later does not
        // reach holders that already exist; the null check inside onClick covers a listener
        // cleared later.
        if (viewType == TYPE_GROUP_TITLE) {
            final GVH holder = onCreateGroupViewHolder(parent);
            if (groupClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (groupClickListener != null) {
                            // The position is read at click time because the holder may since have
                            // been rebound to another position.
                            int adapterPosition = holder.getAdapterPosition();
                            int groupPosition = GroupRecyclerAdapter.this.locatePosition(adapterPosition).groupPosition;
                            groupClickListener.onGroupClick(v, groupPosition);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return holder;
        } else {
            final CVH holder = onCreateChildViewHolder(parent);
            if (childClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (childClickListener != null) {
                            int position = holder.getAdapterPosition();
                            PositionInfo positionInfo = GroupRecyclerAdapter.this.locatePosition(position);
                            childClickListener.onChildClick(v, positionInfo.groupPosition, positionInfo.childPosition);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return holder;
        }
    }

    /**
     * Uses the same walk as locatePosition; a group with no children yields only a title, hence
     * the size != 0 check. With counts 2, 0 and 1, rows 1 and 5 are FIRST_CHILD, row 2 is
     * NOT_FIRST_CHILD, and rows 0, 3 and 4 are titles. A position at or past the flat count
     * throws.
     */
    public ItemType getItemType(int position) {
        int current = 0;
        Iterator<G> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (position == current) {
                return ItemType.GROUP_TITLE;
            }
            int size = getChildCount(iterator.next());
            current ++ ;
            if (position == current && size != 0) {
                return ItemType.FIRST_CHILD;
            }
            current += size;
            if (position < current) {
                return ItemType.NOT_FIRST_CHILD;
            }
        }
        throw new IllegalStateException("Could not find item type for item position " + position);
    }

    public OnChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public OnGroupClickListener getGroupClickListener() {
        return groupClickListener;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setGroupClickListener(OnGroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void resetData(List<G> groups) {
        this.data.clear();
        appendData(groups);
        computeItemCount();
        notifyDataSetChanged();
    }

    /**
     * For groups or children added directly at the end of getData(); the gap between the new count
     * and the cached count is reported as inserted at the old end.
     */
    public void notifyItemsInserted() {
        int oldCount = getItemCount();
        computeItemCount();
        notifyItemRangeInserted(oldCount, itemCount - oldCount);
    }

}
