/*
 * Shows collected or viewed goods in a grid built from fragment arguments, with a placeholder text
 * when the list is null or empty, and opens a product's detail screen when a cell is tapped. The
 * list and mode flag travel through the "data" and "type" arguments from newInstance to initViews,
 * which then calls updateList. The parent calls updateList again to refresh the grid.
 */
package com.ixrilia.hs.ui.mine.buyercollect;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.mine.adapter.BuyerCollectAdapter;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private TextView emptyView;
    private GridView gridView;
    private BuyerCollectAdapter adapter;

    private boolean collectMode;

    public static GoodsGridFragment newInstance(
            List<BuyerCollectListModel.GoodsBean> list, boolean collectMode) {
        Bundle args = new Bundle();
        // The cast needs the list to be an ArrayList; a null list reads back as null in initViews
        // and leads to the empty message.
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        args.putBoolean("type", collectMode);
        GoodsGridFragment fragment = new GoodsGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_article;
    }

    @Override
    public void initViews(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<BuyerCollectListModel.GoodsBean> goodsBeens = args.getParcelableArrayList
                    ("data");
            collectMode = args.getBoolean("type");
            updateList(goodsBeens);
        }
    }

    /**
     * The first call creates the adapter with a Glide request manager tied to this fragment, so
     * image loads follow its lifecycle. Later calls swap the items and call notifyDataSetChanged
     * so the grid redraws.
     */
    public void updateList(List<BuyerCollectListModel.GoodsBean> goodsBeens) {
        if (adapter == null) {
            adapter = new BuyerCollectAdapter(getActivity(), goodsBeens, R.layout
                    .item_buyer_collect_article, Glide.with(this));
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(goodsBeens);
            adapter.notifyDataSetChanged();
        }
        // For example, an empty list in history mode shows no_look_record and hides the grid.
        if (goodsBeens == null || goodsBeens.size() <= 0) {
            emptyView.setText(collectMode ? R.string.no_collect_record : R.string.no_look_record);
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the product detail screen using the tapped item's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyerCollectListModel.GoodsBean bean = adapter.getItem(position);
        IntentLauncher.openProductDetail(getContext(), bean.getId());
    }
}
