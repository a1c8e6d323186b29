/*
 * Shows a list of products for one id and opens the product detail screen when a row is tapped.
 * newInstance stores the id in the arguments Bundle, and initSubViews reads it back. initSubViews
 * then starts RankingPresenterImpl loading the products and binds the ListView to a
 * RankingListAdapter that starts with no items. The RankingView callbacks fill the adapter through
 * showProducts and show or close the loading dialog.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

/**
 * 归食榜单
 */

public class GsRankingListFragment extends BaseFragment implements RankingContract.RankingView {

    private String id;
    private RankingListAdapter rankingAdapter;

    public static GsRankingListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        GsRankingListFragment fragment = new GsRankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gs_ranking_list;
    }

    @Override
    public void initSubViews(View view) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, id stays null, and null is what loadProducts receives.
            id = args.getString("id");
        }
        new RankingPresenterImpl(this).loadProducts(id);

        ListView mListView = (ListView) view.findViewById(R.id.lv_ranking_list);
        rankingAdapter = new RankingListAdapter(mActivity, null, R.layout.item_gs_ranking_list);
        mListView.setAdapter(rankingAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, GuiShiProductDetailActivity.class);
                List<DetailInfoVo> detailInfoVos = rankingAdapter.getItems();
                // The click position is used directly as an index into the adapter's items, so
                // rows and items must match one to one. The detail screen receives the item's
                // gg_id under the key "id".
                intent.putExtra("id", detailInfoVos.get(position).getGg_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showThemes(List<GuiShiThemeInfoVo> list) {
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int responseCode, int errorCode, String errorMessage) {
        // Errors only close the dialog, and the list keeps whatever it showed before.
        dismiss();
    }

    @Override
    public void showProducts(List<DetailInfoVo> items) {
        if (items.size() > 0) {
            // An empty result is ignored rather than clearing the list.
            rankingAdapter.setItems(items);
        }
    }

}
