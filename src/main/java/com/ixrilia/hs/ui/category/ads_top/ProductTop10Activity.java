/*
 * Lists the top products for the id passed in the intent extra "id". initView sets up the list,
 * the empty view and click handling. If the id is non-empty, it then calls loadProducts, which
 * requests the data from ShopApi. A loading dialog appears when the request starts and is
 * dismissed on success or error. A successful result sets the screen title from catename and
 * either fills the adapter or shows the empty view. Tapping a row opens that product's detail
 * page.
 */
package com.ixrilia.hs.ui.category.ads_top;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

public class ProductTop10Activity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private TopProductAdapter adapter;


    @Override
    public void initView() {
        emptyView = (TextView) findViewById(R.id.tv_empty);
        emptyView.setText(R.string.empty_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The listener reads the adapter field only when a row is clicked, so creating the adapter
        // a few lines later works.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                ProductTop10Model.ResultBean resultBean = adapter.getData().get(position);
                IntentLauncher.openProductDetail(ProductTop10Activity.this, resultBean.getId());
            }
        });
        // The adapter starts with no data; rows appear only after setData runs in onSuccess.
        adapter = new TopProductAdapter(this, R.layout.item_product_top_10, null);
        recyclerView.setAdapter(adapter);
        String productId = getIntent().getStringExtra("id");
        // With no id, no request is made and the list stays empty; the empty view keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(productId))
            loadProducts(productId);
    }

    public void loadProducts(String id) {
        ShopApi.getInstance().getProductTop10(id,
                new rx.functions.Action0(){ @Override
                    public void call() {
                    showDefaultLoadingDialog();
                }}, new HttpSubscriber<ProductTop10Model>() {
                    @Override
                    public void onSuccess(ProductTop10Model productTop10Model) {
                        dismissLoadingDialog();
                        setTitle(productTop10Model.getCatename());
                        if (productTop10Model.getResult() != null && productTop10Model.getResult().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            adapter.setData(productTop10Model.getResult());
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onApiError(int errorType, int status, String message) {
                        // On error only the dialog is closed; the title and the empty view are
                        // left as they were.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_recyclerview_title;
    }

}
