/*
 * Shows collected or browsed goods in a GridView with an empty message fallback. newInstance
 * stores the goods list and the collect/browse flag, initView reads them back and calls setData,
 * and the parent calls setData again with new lists. Tapping a cell opens the product detail for
 * that item's id.
 */
package com.ixrilia.hs.ui.mine.news.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.mine.adapter.BuyerCollectAdapter;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏或浏览的商品表
 */
public class CollectProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private TextView mEmptyTv;
    private BuyerCollectAdapter adapter;
    private boolean isCollect;

    /**
     * @param list 初始化数据
     * @param type true:收藏页面，false:浏览页面
     */
    public static CollectProductFragment newInstance(List<BuyerCollectListModel.GoodsBean> list,
                                                     boolean type) {
        Bundle bundle = new Bundle();
        // Stored even when null; getParcelableArrayList then returns null and setData shows the
        // empty message. A non-null list must be an ArrayList for the cast.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        bundle.putBoolean("type", type);
        CollectProductFragment fragment = new CollectProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(this);
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<BuyerCollectListModel.GoodsBean> list = bundle.getParcelableArrayList("data");
            // Needed before setData, which picks the empty text from it.
            isCollect = bundle.getBoolean("type");
            setData(list);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain grid_view and tv_empty, the two views looked up in initView.
        return R.layout.fragment_collect_article;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position refers to the adapter's current items, the last list passed to setData.
        BuyerCollectListModel.GoodsBean model = adapter.getItem(position);
        IntentLauncher.openProductDetail(getContext(),model.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires initView to have run, since it touches mGridView and mEmptyTv.
     */
    public void setData(List<BuyerCollectListModel.GoodsBean> list) {
        if (adapter == null) {
            // Glide.with(this) ties the adapter's image loads to this fragment's lifecycle.
            adapter = new BuyerCollectAdapter(getActivity(), list, R.layout.item_buyer_collect_article, Glide.with(this));
            mGridView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
            // Redraws the grid right after the items are replaced; the adapter is reattached only
            // if the grid holds another one.
            adapter.notifyDataSetChanged();
            if (mGridView.getAdapter() != adapter) {
                mGridView.setAdapter(adapter);
            }
        }
        // Null or size 0 both count as empty, e.g. an empty collect list shows no_collect_record
        // and hides the grid.
        if (list == null || list.size() <= 0) {
            mEmptyTv.setText(isCollect ? R.string.no_collect_record : R.string.no_look_record);
            mEmptyTv.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }
}
