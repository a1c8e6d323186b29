/*
 * RecyclerView adapter for BaseModel2 items, each row built and bound by the ItemDelegate
 * registered for the item's itemType in a TemplateManager. The view type comes from the item,
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder sets a click listener
 * and lets the delegate bind with the whole list. Delegates have to be registered before the first
 * layout pass, or resolving a type throws. An optional flag adds a 60dp bottom margin to the last
 * row, such as to keep it clear of content drawn over the list's bottom.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T extends BaseModel2> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<T> data;
    private OnIndexChangedListener clickListener;
    private TemplateManager templateManager;

    public MultiTypeAdapter(Context context, List<T> data) {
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
        return templateManager.resolveItemType(data.get(position));
    }

    /**
     * Notifying only the appended range (for example 8 old plus 4 new gives
     * notifyItemRangeInserted(8, 4)) leaves the existing rows unbound.
     */
    public void appendData(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        int removeNarrowSize = data.size();
        if (data.addAll(itemList)) {
            notifyItemRangeInserted(removeNarrowSize, itemList.size());
        }
    }

    /**
     * 普通增加列表数据方法
     * @param itemList 新的数据
     */
    public void appendDataQuietly(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        // Apart from skipping the size call, this works like appendDataSafely; neither notifies,
        // so the new rows appear only after a later notify.
        data.addAll(itemList);
    }

    /**
     * 注册一个新的布局模版
     */
    public void registerTemplate(int viewType, ItemDelegate holder) {
        templateManager.registerTemplate(viewType, holder);
    }

    /**
     * 增加数据, 不通知刷新
     */
    public void appendDataSafely(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        data.size();
        data.addAll(itemList);
    }


    /**
     * 删除所有数据
     */
    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * When true, the row at the last position gets a 60dp bottom margin and every other row gets
     * zero.
     */
    private boolean lastItemMargin;

    public void setLastItemMargin(boolean margin) {
        lastItemMargin = margin;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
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

        templateManager.bindItem(context, holder, getItemViewType(position), position, data);

        // The cast fails with a ClassCastException if the root's LayoutParams are not
        // MarginLayoutParams; the catch prints it and leaves the row's params as they were.
        try {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.getRootView().getLayoutParams();
            // Reset to zero first because holders are recycled: a view that was once the last row
            // would otherwise keep its 60dp margin at another position.
            marginLayoutParams.bottomMargin = 0;

            if (lastItemMargin) { // 给最后一个item增加底部边距
                // With 20 items, only position 19 matches, since size() - 1 is 19.
                if (data != null && data.size() - 1 == position) {
                    marginLayoutParams.bottomMargin = DensityUtil.dp2px(60.0F);
                }
            }

            holder.getRootView().setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(templateManager.getLayoutRes(viewType), parent, false);
        return new CommonViewHolder(itemView);
    }

    public void release() {
        // After this, templateManager, inflater and the listener are null and the shared list is
        // empty, so release has to come after all binding.
        if (data != null) {
            data.clear();
        }
        if (templateManager != null)
            templateManager.clear();

        inflater = null;
        clickListener = null;
        templateManager = null;
    }

    public void setOnItemClickListener(OnIndexChangedListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
