/*
 * Binds each time group of buyer orders to a RecyclerView row. The group's time goes into the
 * label, and its goods fill a nested GridView through a BuyerOrderProductAdapter that shares the
 * Glide RequestManager handed in by the fragment.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;

import java.util.List;

public class BuyerOrderGroupAdapter extends BaseRecyclerAdapter<BuyerOrderShowModel.BuyerOrderGroupListModel>{
    private BuyerOrderProductAdapter productAdapter;
    private com.bumptech.glide.RequestManager requestManager;

    public BuyerOrderGroupAdapter(Context context, int layoutId, List<BuyerOrderShowModel.BuyerOrderGroupListModel> datas, com.bumptech.glide.RequestManager requestManager) {
        super(context, layoutId, datas);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, BuyerOrderShowModel.BuyerOrderGroupListModel item, int position) {
        viewHolder.setText2(R.id.tv_label,item.getTime());
        View line = viewHolder.getView(R.id.line);
        GridView gridView = (GridView) viewHolder.getView(R.id.grid_view);
        // A new product adapter is built on every bind, so this field only refers to the adapter
        // of the row bound last.
        productAdapter = new BuyerOrderProductAdapter(context,item.getGoods(),R.layout.item_buyer_show_order_photo,requestManager);
        gridView.setAdapter(productAdapter);
        // The divider depends on the total group count, not on position: every row shows it when
        // there are two or more groups, and with one group it is hidden but keeps its space.
        if (getItemCount() > 1){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.INVISIBLE);
        }
    }
}
