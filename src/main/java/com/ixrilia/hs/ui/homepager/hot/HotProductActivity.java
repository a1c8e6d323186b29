/*
 * Screen that lists hot products with pull-to-refresh and paged load-more. initView builds the
 * adapter and HotProductLoader, then asks for the first page, which combines a ranking block and
 * the first hottest page. The loader calls back showProducts with raw JSON; it is parsed into
 * adapter items, the adapter is replaced or appended depending on pageNum, and onPageLoaded
 * enables or disables load-more and advances pageNum. Refresh resets pageNum to 1; load-more
 * requests only the hottest module at the current pageNum.
 */
package com.ixrilia.hs.ui.homepager.hot;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HotProductActivity extends BaseActivity implements HotProductContract.View2, SmoothRefreshLayout.OnRefreshListener {
    /**
     * Shared by refresh and load-more: replaced on page 1, appended to afterwards.
     */
    private RecommendAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in initView, so onRefreshBegin must not run before initView.
     */
    private HotProductLoader loader;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int state, String message) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title;
    }

    /**
     * When b is true this is a pull-to-refresh: pageNum is reset and the ranking block is
     * requested again. Otherwise it is a load-more that fetches only the hottest module at the
     * current pageNum, which onPageLoaded has already advanced.
     */
    @Override
    public void onRefreshBegin(boolean b) {
        if (b) {
            pageNum = 1;
            loader.load(loader.buildFirstPageRequest(20), false);
        } else {
            loader.load(loader.buildHottestRequest(pageNum, 20), false);
        }
    }

    /**
     * Runs after the adapter update and increments pageNum last. Example with 3 total pages: page
     * 1 gives 1<3 so load-more stays on and pageNum becomes 2; page 3 gives 3>=3, disabling
     * load-more, and pageNum becomes 4.
     */
    public void onPageLoaded(int totalPage) {
        if (pageNum >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    /**
     * Stamps each product with the module name and a position counted from 0 within this batch, so
     * positions restart on every page. The hot label goes only on the first three items of page 1;
     * with 20 items, positions 0, 1 and 2 get it.
     */
    public void tagModels(String modelName, List<IndexNewProductModel> models) {
        if (models.size() > 0) {
            int position = 0;
            for (IndexNewProductModel m : models) {
                m.setModel_name(modelName);

                if (pageNum == 1) {
                    if (position < 3) {
                        m.setShowHotLabel(true);
                    }
                }

                m.setPosition(position++);
            }
        }
    }

    /**
     * Builds a list of adapter items from the response keyed by module name. Ranking items are
     * grouped into one row-model item, and hottest items are added one by one.
     */
    @Override
    public void showProducts(String data) {

        JSONObject jsonObject = JSON.parseObject(data);

        List<VisitableModel> results = new ArrayList<>();

        // Ranking is only read on page 1, because load-more requests built by buildHottestRequest
        // do not ask for it.
        if (pageNum == 1 && jsonObject.containsKey("HomepageGoodsRanking")) {
            JSONObject rankingJson = jsonObject.getJSONObject("HomepageGoodsRanking");
            JSONObject modelData = rankingJson.getJSONObject("model_data");
            String result = modelData.getString("result");

            List<IndexNewProductModel> list = JSON.parseArray(result, IndexNewProductModel.class);

            if (list != null && list.size() > 0) {
                // The whole ranking list becomes a single adapter item, so it occupies one row
                // ahead of the hottest items.
                HotProductDuoSuoModel model = new HotProductDuoSuoModel();
                model.setModel_name("HomepageGoodsRanking");
                model.setModel_data(list);
                results.add(model);
            }
        }

        if (jsonObject.containsKey("HomepageGoodsHottest")) {
            JSONObject hottestJson = jsonObject.getJSONObject("HomepageGoodsHottest");
            JSONObject modelData = hottestJson.getJSONObject("model_data");

            // pageStatus only changes when the hottest module is present; if it is absent, the
            // previous total is reused by onPageLoaded.
            pageStatus = modelData.getIntValue("totalPages");

            String result = modelData.getString("result");

            List<IndexNewProductModel> list = JSON.parseArray(result, IndexNewProductModel.class);

            if (list != null && list.size() > 0) {

                if (pageNum == 1) {
                    // first page: show the section title on the first item
                    list.get(0).setShowTitle(true);
                }

                // Tagging must happen while pageNum still holds the page being shown, which is why
                // onPageLoaded runs only at the end.
                tagModels("HomepageGoodsHottest", list);
                results.addAll(list);
            }
        }

        // Page 1 replaces everything so a refresh drops stale rows; later pages append.
        if (pageNum == 1) {
            adapter.replaceItems(results);
        } else {
            adapter.addItems(results);
        }

        // Even an empty page reaches this call, so pageNum still advances and load-more is
        // re-evaluated.
        onPageLoaded(pageStatus);
    }

    /**
     * Forces the refresh layout back to its content state once a refresh finishes, unless it is
     * already there.
     */
    @Override
    public void onRefreshComplete(boolean b) {
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * The first load passes true so a loading dialog is shown; later refresh and load-more calls
     * pass false and rely on the refresh layout's own indicator.
     */
    @Override
    public void initView() {
        setTitle(R.string.hot_product);

        adapter = new RecommendAdapter(this, null);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        loader = new HotProductLoader(this);

        loader.load(loader.buildFirstPageRequest(20), true);
    }
}
