/*
 * Adapts a list of feature groups to an animated expandable list in which every group has exactly
 * one child row. The group row shows the label's name, an arrow turned 180 degrees while expanded,
 * and a background in the color given at construction. The child row holds a horizontal
 * RecyclerView of the group's poets. That RecyclerView is backed by a PoetHorizontalAdapter kept
 * per group position in viewCache, so a recycled row reuses that group's adapter instead of
 * building a new one. The child row's sticky layout callback opens PoetActivity for the group's
 * label.
 */
package com.ixrilia.hs.ui.books.features.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.books.features.model.FeaturesGroup;
import com.ixrilia.hs.ui.books.poet.PoetActivity;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.widget.AnimatedExpandableListView;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 精选列表适配器
 */

public class FeaturesExpandableAdapter extends
        AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private List<FeaturesGroup> groups;
    private RequestManager imageLoader;
    private String defaultColor = "#FFFFFF";
    private LayoutInflater inflater;
    /**
     * Maps a group position to the horizontal adapter made for it; created, sized to the group
     * count, only when the constructor gets a non-empty list.
     */
    private WeakHashMap<Integer, PoetHorizontalAdapter> viewCache;

    public FeaturesExpandableAdapter(Context context, List<FeaturesGroup> groups, RequestManager requestManger, String defColor) {
        super();
        this.groups = groups;
        this.imageLoader = requestManger;
        // The passed color replaces the white default, even when it is null, in which case
        // getGroupView leaves header backgrounds untouched.
        this.defaultColor = defColor;
        inflater = LayoutInflater.from(context);
        if (groups != null && groups.size() > 0) {
            viewCache = new WeakHashMap<>(groups.size());
        }
    }

    /**
     * Sends the id of the group's label, not of any listed poet, as the id extra.
     */
    private void startPoetActivity(ViewGroup parent, int position) {
        Intent intent = new Intent(parent.getContext(), PoetActivity.class);
        PoetListBean.PoetBean poetModel = groups.get(position).getFeaturesLabel();
        intent.putExtra("id", poetModel.getId());
        parent.getContext().startActivity(intent);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // One child per group, because that single row shows the group's whole poet list.
        return 1;
    }

    @Override
    public FeaturesGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public List<PoetListBean.PoetBean> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored: the single child row renders the group's entire list.
        return groups.get(groupPosition).getFeaturesList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, since each group has exactly one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_book_features_group, null);
            holder = new GroupViewHolder();
            holder.background = convertView.findViewById(R.id.background_view);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.foreground = (ImageView) convertView.findViewById(R.id.foreground_bg_view);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        FeaturesGroup groupModel = groups.get(groupPosition);
        if (groupModel != null) {
            holder.title.setText(groupModel.getFeaturesLabel().getName());
            // Set on every bind so a recycled header does not keep the previous group's rotation.
            holder.arrow.setRotation(isExpanded ? 180 : 0);
            if (defaultColor != null) {
                try {
                    // A string that Color.parseColor rejects throws, is logged, and leaves the
                    // header background as it was, which for a recycled view is the last color it
                    // got.
                    int color = Color.parseColor(defaultColor);
                    holder.background.setBackgroundColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_book_features_children, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        List<PoetListBean.PoetBean> list = getChild(groupPosition, childPosition);
        //当数据不少于５个时才需要内联滑动
        if (list != null) {
            // Nested scrolling is on only for five or more poets: four poets leave it off, as does
            // a null list.
            holder.recyclerView.setNestedScrollingEnabled(list.size() >= 5);
        } else {
            holder.recyclerView.setNestedScrollingEnabled(false);
        }

        if (list != null && list.size() > 0) {
            holder.emptyView.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // The first bind of a group creates and caches its adapter; later binds swap the
            // cached one in, since after recycling the RecyclerView may hold another group's
            // adapter.
            PoetHorizontalAdapter adapter = viewCache.get(groupPosition);
            if (adapter == null) {
                adapter = new PoetHorizontalAdapter(parent.getContext(), R.layout.item_book_feature_chidren_list, list, imageLoader);
                holder.recyclerView.setAdapter(adapter);
                viewCache.put(groupPosition, adapter);
            } else {
                holder.recyclerView.swapAdapter(adapter, false);
            }
        } else {
            // A null or empty list hides the RecyclerView and shows the empty message instead.
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
        }

        // The callback is replaced on every bind so it always captures the current group position.
        holder.stickyLayout.setOnStartActivity(() -> {
            startPoetActivity(parent, groupPosition);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        View background;
        TextView title;
        ImageView arrow;
        ImageView foreground;
    }

    public List<FeaturesGroup> getGroups() {
        return groups;
    }

    /**
     * 子级列表数据
     */
    static class ChildViewHolder {
        RecyclerView recyclerView;
        TextView emptyView;
        DZStickyNavLayouts stickyLayout;

        public ChildViewHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            stickyLayout = (DZStickyNavLayouts) itemView.findViewById(R.id.sticky_layout);
            emptyView = (TextView) itemView.findViewById(R.id.tv_empty_message);
            // Each inflated child view gets fixed size and a horizontal linear layout once, in the
            // holder, rather than on every bind.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
