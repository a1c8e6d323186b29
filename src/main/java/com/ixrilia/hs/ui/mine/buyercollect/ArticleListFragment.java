/*
 * Shows a list of articles passed in through fragment arguments, with a text placeholder in place
 * of the list when there are none. newInstance stores the list under "data" and the mode flag
 * under "type". initViews reads both back once the views exist and hands the list to updateList,
 * which can also be called later to replace the items. Tapping a row opens that article.
 */
package com.ixrilia.hs.ui.mine.buyercollect;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.mine.adapter.ArticleAdapter;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private TextView emptyView;
    private ListView listView;

    private ArticleAdapter adapter;

    /**
     * True for a favorites list and false for a viewing history; it only picks which empty-list
     * message is shown.
     */
    private boolean collectMode;

    public static ArticleListFragment newInstance(List<ArticleModel> articleModels,
                                                  boolean collectMode) {
        Bundle args = new Bundle();
        args.putBoolean("type", collectMode);
        if (articleModels != null) {
            // The cast requires callers to pass an ArrayList of Parcelable items; a null list is
            // simply left out, so initViews later reads null and shows the empty message.
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) articleModels);
        }
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_book_list;
    }

    @Override
    public void initViews(View rootView) {
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<ArticleModel> articleModels = args.getParcelableArrayList("data");
            collectMode = args.getBoolean("type");
            updateList(articleModels);
        }
    }

    /**
     * Needs initViews to have found the views, since listView and emptyView are used directly. The
     * first call builds the adapter; later calls swap its items.
     */
    public void updateList(List<ArticleModel> articleModels) {
        if (adapter == null) {
            adapter = new ArticleAdapter(getContext(), articleModels, R.layout
                    .item_buyer_collect_book_list);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(articleModels);
        }
        // Null and zero-size lists are treated alike: for example, an empty list in collect mode
        // shows no_collect_record and hides the list.
        if (articleModels == null || articleModels.size() <= 0) {
            emptyView.setText(collectMode ? R.string.no_collect_record : R.string.no_look_record);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleModel model = adapter.getItem(position);
        IntentLauncher.openArticle(getContext(), model);
    }
}
