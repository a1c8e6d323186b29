/*
 * One ranking tab that lists the products of a single theme. newInstance stores the theme id in
 * the arguments, initViews reads it back, starts RankingPresenterImpl.loadProducts and attaches a
 * RankingListAdapter. showProducts then fills that adapter. Tapping a row opens
 * GuiShiProductDetailActivity with that row's gg_id.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RankingListFragment extends BaseFragment2 implements RankingContract.RankingView {


    private RankingListAdapter adapter;
    private String themeId;

   /**
    * The id goes into the arguments Bundle so that it survives when the framework recreates the
    * fragment.
    */
   public  static RankingListFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("id",id);
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gs_ranking_list;
    }

    @Override
    public void initViews(View vRoot) {
        Bundle arguments = getArguments();
        if(arguments!=null) {
            // Without arguments, themeId stays null and null is passed to loadProducts.
            themeId = arguments.getString("id");
        }
        new RankingPresenterImpl(this).loadProducts(themeId);
        ListView mLvFollow=(ListView) vRoot.findViewById(R.id.lv_ranking_list);
        // The adapter starts with no items; rows appear only after showProducts.
        adapter = new RankingListAdapter(context, null, R.layout.item_gs_ranking_list);
        mLvFollow.setAdapter(adapter);
        mLvFollow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(context, GuiShiProductDetailActivity.class);
                // The position indexes straight into the adapter's current items, so the tapped
                // row and the item that is opened come from the same list.
                it.putExtra("id",adapter.getItems().get(position).getGg_id());
                startActivity(it);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


    }

    //获取商品列表
    @Override
    public void showProducts(List<DetailInfoVo> data) {
        // An empty result leaves the adapter's current items in place instead of clearing them.
        if (data.size() > 0) {
            adapter.setItems(data);
        }
    }

    @Override
    public void showThemes(List<GuiShiThemeInfoVo> data) {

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
    public void showErrorMessage(int moduleType, int code, String msg) {
        dismiss();
    }
}
