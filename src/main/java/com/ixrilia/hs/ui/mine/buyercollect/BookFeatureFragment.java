/*
 * Shows a list of buyer feature items from fragment arguments, or a placeholder message when there
 * are none, and opens a recommendation screen for a tapped item. newInstance packs the list and
 * mode flag into the arguments. initViews unpacks them after the views are found and passes the
 * list to updateList. The parent can later call updateList again or read the current items back
 * through getFeatureList.
 */
package com.ixrilia.hs.ui.mine.buyercollect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.mine.adapter.BuyerFeatureAdapter;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.ArrayList;
import java.util.List;

public class BookFeatureFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private TextView emptyView;
    private ListView listView;
    private BuyerFeatureAdapter adapter;

    /**
     * Chooses between the favorites and history empty-list messages; it is set from the "type"
     * argument in initViews.
     */
    private boolean collectMode;

    public static BookFeatureFragment newInstance(List<BuyerFeatureModel> buyerFeatureModels,
                                                  boolean collectMode) {
        Bundle args = new Bundle();
        args.putBoolean("type", collectMode);
        if (buyerFeatureModels != null) {
            // Callers must pass an ArrayList, or this cast fails; with a null list no "data" entry
            // is written.
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) buyerFeatureModels);
        }
        BookFeatureFragment fragment = new BookFeatureFragment();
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
            ArrayList<BuyerFeatureModel> featureModels = args.getParcelableArrayList("data");
            collectMode = args.getBoolean("type");
            updateList(featureModels);
        }
    }

    /**
     * Returns null until updateList has created the adapter, and otherwise whatever list the
     * adapter currently holds.
     */
    public List<BuyerFeatureModel> getFeatureList() {
        if (adapter == null) return null;
        return adapter.getItems();
    }

    public void updateList(List<BuyerFeatureModel> buyerFeatureModels) {
        if (adapter == null) {
            adapter = new BuyerFeatureAdapter(getContext(), buyerFeatureModels, R.layout
                    .item_buyer_collect_book_list);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(buyerFeatureModels);
        }
        // An empty or null list hides the list view and shows the mode's message, such as
        // no_look_record when collectMode is false.
        if (buyerFeatureModels == null || buyerFeatureModels.size() <= 0) {
            emptyView.setText(collectMode ? R.string.no_collect_record : R.string.no_look_record);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the tapped item's id under the "id" extra to BookListRecommendActivity, started from
     * the host activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyerFeatureModel model = adapter.getItem(position);

        Intent intent = new Intent(activity, BookListRecommendActivity.class);
        intent.putExtra("id", model.getId());
        activity.startActivity(intent);
    }
}
