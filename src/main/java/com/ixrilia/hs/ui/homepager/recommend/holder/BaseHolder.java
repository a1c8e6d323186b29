/*
 * Base for the recommend feed's view holders. It keeps a per-holder cache of child views by id and
 * declares the bind and detach hooks that each row type implements.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }


    /**
     * Looks a child up once and stores it, so later calls for the same id return the cached view.
     * The cast is unchecked, so a wrong view type fails at the caller's assignment. An id that
     * finds no view yields null and is looked up again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public abstract void bind(Context context, T data, int position, RecommendAdapter adapter);

    public abstract void onDetached(BaseHolder holder);
}
