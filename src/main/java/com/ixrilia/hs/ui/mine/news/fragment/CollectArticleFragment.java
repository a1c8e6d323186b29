/*
 * Lists collected or browsed articles in a ListView and swaps in an empty message when there are
 * none. newInstance packs the list and the collect/browse flag into arguments, initView unpacks
 * them and calls setData, and the parent fragment calls setData again whenever its model changes.
 * Tapping a row opens that article through IntentLauncher.
 */
package com.ixrilia.hs.ui.mine.news.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.mine.adapter.ArticleAdapter;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏或浏览的文章表
 */
public class CollectArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView mEmptyTv;
    private ListView mListView;
    private ArticleAdapter adapter;
    private boolean isCollect;

    /**
     * @param list 初始化数据
     * @param type true:收藏页面，false:浏览页面
     */
    public static CollectArticleFragment newInstance(List<ArticleModel> list,
                                                     boolean type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", type);
        // A null list is left out of the bundle, so initView reads null and shows the empty
        // message; a non-null list must be an ArrayList for the cast to succeed.
        if (list != null) {
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        }
        CollectArticleFragment fragment = new CollectArticleFragment();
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
            List<ArticleModel> list = bundle.getParcelableArrayList("data");
            // Read before setData because the empty message depends on it.
            isCollect = bundle.getBoolean("type");
            setData(list);
        }
    }

    @Override
    public int getLayoutId() {
        // Reuses the book list layout, which supplies tv_empty and list_view.
        return R.layout.fragment_collect_book_list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items, which are the last list passed to
        // setData.
        ArticleModel model = adapter.getItem(position);
        IntentLauncher.openArticle(getContext(),model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses mListView and mEmptyTv, so it only works after initView has run. The first call builds
     * the adapter; later calls replace its items and reattach it if the list view holds another
     * adapter.
     */
    public void setData(List<ArticleModel> list) {
        if (adapter == null) {
            adapter = new ArticleAdapter(getContext(), list, R.layout.item_buyer_collect_book_list);
            mListView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
            if (mListView.getAdapter() != adapter) {
                mListView.setAdapter(adapter);
            }
        }
        // Null and size 0 both count as empty, e.g. an empty list on the browse page shows
        // no_look_record and hides the list.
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
