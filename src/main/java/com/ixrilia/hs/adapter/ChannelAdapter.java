/*
 * RecyclerView adapter for a list of BaseModel2 items whose row layouts and binding come from
 * ItemDelegates registered by view type in a TemplateManager. getItemViewType takes the item's own
 * type and throws if no delegate is registered for it. onCreateViewHolder inflates that delegate's
 * layout. onBindViewHolder sets a click listener and then lets the delegate bind, so every type
 * must be registered before the first layout pass. Two methods reach into the delegate registered
 * under the "home_channel_tab_type" id to expose or clear its nested tab lists.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookChannelTabDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.template.HomeChannelTemplate;
import com.ixrilia.hs.ui.template.delegate.BookGuessLikeDelegate;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.recycler_view_tab.ChildRecyclerView;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter<T extends BaseModel2> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is shared by reference with the caller, and delegates receive the whole list when
     * they bind.
     */
    private List<T> data;
    private OnIndexChangedListener clickListener;
    private TemplateManager templateManager;

    public ChannelAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        templateManager = new TemplateManager();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own itemType; resolveItemType throws a RuntimeException when
        // no delegate is registered for it.
        return templateManager.resolveItemType(data.get(position));
    }

    public void appendData(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        // The inserted range starts at the old size: with 10 rows and 5 appended this calls
        // notifyItemRangeInserted(10, 5), so only the new rows are bound.
        int removeNarrowSize = data.size();
        if (data.addAll(itemList)) {
            notifyItemRangeInserted(removeNarrowSize, itemList.size());
        }
    }

    /**
     * 注册一个新的布局模版
     *
     */
    public void registerTemplate(int viewType, ItemDelegate holder) {
        templateManager.registerTemplate(viewType, holder);
    }


    public void appendDataQuietly(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        data.size();
        // No notify call is made, so the RecyclerView shows the new items only after a later
        // notify.
        data.addAll(itemList);
    }

    public void clearData() {
        if (data != null) {
            // Nothing is notified when data is null, because there are no rows to remove.
            data.clear();
            notifyDataSetChanged();
        }
    }

    public ChildRecyclerView getChannelRecyclerView() {
        // Only the delegate under the "home_channel_tab_type" id is checked. It may be any of
        // three delegate classes, and null comes back when none is registered or it is of another
        // class.
        ItemDelegate delegate = templateManager.getTemplate(ItemTypes.getViewTypeId("home_channel_tab_type"));
        if (delegate instanceof HomeChannelTemplate) {
            return ((HomeChannelTemplate) delegate).getCurrentRecyclerView();
        }
        if (delegate instanceof BookChannelTabDelegate) {
            return ((BookChannelTabDelegate) delegate).getCurrentRecyclerView();
        }

        if (delegate instanceof BookGuessLikeDelegate) {
            return ((BookGuessLikeDelegate) delegate).getCurrentChild();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        // A new listener is set on each bind. It reports the position captured at that bind, then
        // passes the view to the analytics click tracker.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onIndexChanged(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The delegate gets the position and the full list, not just the item.
        templateManager.bindItem(context, holder, getItemViewType(position), position, data);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutRes dereferences the delegate directly; the check in resolveItemType means that
        // only registered types reach this point.
        View itemView = inflater.inflate(templateManager.getLayoutRes(viewType), parent, false);
        return new CommonViewHolder(itemView);
    }

    public void releaseCurrentTab() {
        // This uses the same delegate lookup as getChannelRecyclerView and drops the cached tab
        // views of whichever of the three classes it is.
        ItemDelegate delegate = templateManager.getTemplate(ItemTypes.getViewTypeId("home_channel_tab_type"));
        if (delegate == null) {
            return;
        }
        if (delegate instanceof HomeChannelTemplate) {
            ((HomeChannelTemplate) delegate).clearTabCache();
        }
        if (delegate instanceof BookChannelTabDelegate) {
            ((BookChannelTabDelegate) delegate).clearTabViewMap();
        }

        if (delegate instanceof BookGuessLikeDelegate) {
            ((BookGuessLikeDelegate) delegate).clearCache();
        }
    }

    /**
     * This must be the last call: it empties the shared list in place and nulls templateManager,
     * inflater and the listener, which the bind, create and register methods dereference.
     */
    public void release() {
        if (data != null) {
            data.clear();
        }
        if (templateManager != null) {
            templateManager.clear();
        }

        inflater = null;
        clickListener = null;
        templateManager = null;
    }

    public void setOnItemClickListener(OnIndexChangedListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<T> data) {
        // The list is swapped without any notify; the caller triggers the refresh.
        this.data = data;
    }
}
