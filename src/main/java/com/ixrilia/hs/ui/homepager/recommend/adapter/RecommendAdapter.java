/*
 * Drives a RecyclerView whose rows are mixed VisitableModel items, each rendered by a BaseHolder
 * subclass chosen through an ItemLayoutMapper. getItemViewType asks each model for its type via
 * the mapper, onCreateViewHolder inflates that type as a layout and asks the mapper for the
 * matching holder, and onBindViewHolder hands the holder the context, model, position and this
 * adapter. Holders report back through notifyPosition and dispatchAction, which forward to an
 * optional OnItemActionListener.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.ui.homepager.recommend.holder.BaseHolder;
import com.ixrilia.hs.ui.homepager.recommend.layout.DefaultItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<BaseHolder> {


    private Context context;
    private List<VisitableModel> items;
    private OnItemActionListener itemListener;
    private Releasable refreshListener;
    /**
     * Shared by getItemViewType and onCreateViewHolder, so the type a model returns must be one
     * the mapper can build a holder for.
     */
    private ItemLayoutMapper typeResolver;

    public RecommendAdapter(Context context, List<VisitableModel> items) {
        this.items = items;
        typeResolver = new DefaultItemLayoutMapper();
        this.context = context;
    }

    public List<VisitableModel> getItems() {
        return items;
    }

    /**
     * Appends to the current list and announces only the new range; for example with 5 rows held
     * and 3 added, rows 5 to 7 are reported as inserted. An empty argument returns before any
     * change.
     */
    public void addItems(List<? extends VisitableModel> items) {

        if (items.size() == 0) {
            return;
        }

        int prevIndex = this.items.size();
        if (this.items.addAll(items)) {
            notifyItemRangeInserted(prevIndex, items.size());
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final VisitableModel item = items.get(position);
        holder.bind(context, item, position, this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //viewType 即布局 id
        View layout = View.inflate(parent.getContext(), viewType, null);
        return typeResolver.createViewHolder(viewType, layout);
    }

    @Override
    public void onViewAttachedToWindow(BaseHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        // Lets the holder react when its view leaves the window.
        holder.onDetached(holder);
    }

    /**
     * Calls release at most once per registered listener, then clears it, so a repeated call does
     * nothing until setRefreshListener is called again.
     */
    public void releaseRefreshListener() {
        if (refreshListener != null) {
            refreshListener.release();
            this.refreshListener = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        VisitableModel item = items.get(position);

        return item.type(typeResolver);
    }


    public void notifyPosition(int adaptPosition) {
        if (itemListener != null) {
            itemListener.onPositionChanged(adaptPosition);
        }
    }

    /**
     * Forwards an action raised by a holder to the listener; with no listener set the action is
     * dropped.
     */
    public void dispatchAction(int position, long model, int action, String text) {
        if (itemListener != null) {
            itemListener.onItemAction(position, model, action, text);
        }
    }


    /**
     * Swaps in a new list and redraws every row, unlike addItems, which only announces the
     * appended range.
     */
    public void replaceItems(List<VisitableModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    public void setRefreshListener(RecommendAdapter.Releasable listener) {
        this.refreshListener = listener;
    }

    public interface OnItemActionListener {
        void onItemAction(int position, long model, int action, String text);

        void onPositionChanged(int position);
    }

    public interface Releasable {
        void release();
    }


}
