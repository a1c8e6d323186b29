/*
 * Lists collected or browsed zhuanti entries as BuyerFeatureModel rows and shows an empty message
 * when the list is null or empty. Arguments carry the list and the collect/browse flag from
 * newInstance to initView, which passes the list to setData; the parent refreshes later through
 * setData. A tap opens BookListRecommendActivity for the row's id.
 */
package com.ixrilia.hs.ui.mine.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.mine.adapter.BuyerFeatureAdapter;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.ArrayList;
import java.util.List;

public class CollectBookListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView mEmptyTv;
    private ListView mListView;
    private BuyerFeatureAdapter adapter;
    private boolean isCollect;

    /**
     * @param list 初始化数据
     * @param type true:收藏页面，false:浏览页面
     */
    public static CollectBookListFragment newInstance(List<BuyerFeatureModel> list,
                                                      boolean type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", type);
        // Leaving a null list out makes initView read null, which setData turns into the empty
        // message; a non-null list must be an ArrayList for the cast.
        if (list != null) {
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        }
        CollectBookListFragment fragment = new CollectBookListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<BuyerFeatureModel> list = bundle.getParcelableArrayList("data");
            // Set before setData so the empty text matches the page kind.
            isCollect = bundle.getBoolean("type");
            setData(list);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout must provide tv_empty and list_view, both looked up in initView.
        return R.layout.fragment_collect_book_list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyerFeatureModel model = adapter.getItem(position);
        // Only the row's id is passed as the "id" extra; the started activity works from that id
        // alone.
        Intent intent = new Intent(context, BookListRecommendActivity.class);
        intent.putExtra("id", model.getId());
        context.startActivity(intent);
    }


    /**
     * Needs the views from initView. The adapter is created on the first call and reused
     * afterwards, with its items swapped and reattached only when the list view holds another
     * adapter.
     */
    public void setData(List<BuyerFeatureModel> list) {
        if (adapter == null) {
            adapter = new BuyerFeatureAdapter(getContext(), list, R.layout.item_buyer_collect_book_list);
            mListView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
            if (mListView.getAdapter() != adapter) {
                mListView.setAdapter(adapter);
            }
        }
        // A null list and a list of size 0 are treated alike: the empty text shows the collect or
        // browse message and the list is hidden.
        if (list == null || list.size() <= 0) {
            mEmptyTv.setText(isCollect ? R.string.no_collect_record : R.string.no_look_record);
            mEmptyTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
