/*
 * Shows the result after a buyer show is published, as a grid of order products or an empty view.
 * On start, initView asks PublishBuyerShowPresenter for show status on page 1 with 20 items, and
 * the answer arrives in onPublishSuccess. Tapping a product whose show status is not -1 opens
 * PublishBuyerShowActivity for that product's order. The look-show button opens the buyer-show
 * list for the order passed in and closes this screen. The other contract callbacks do nothing.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.common.BuyerOrderShowEmpty;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.GridSpacingItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 买家秀—发布成功
 */
public class PublishShowOrderSuccessActivity extends BaseActivity implements AdapterView.OnItemClickListener, PublishBuyerShowContract.View2{

    private TextView headerDescription;
    private RecyclerView recyclerView;
    private BuyerOrderShowEmpty emptyView;
    private TextView lookOrderButton;
    private BuyerOrderProductAdapter adapter;
    /**
     * Order passed by the publish screen under order_id, 0 when absent; it is used only by the
     * look-show button.
     */
    private int orderId;
    private PublishBuyerShowPresenter presenter;
    /**
     * Fixed page number and page size sent once to updateShowStatus; no further pages are
     * requested.
     */
    private int pageNum2 = 1;
    private int pageSize5 = 20;

    @Override
    public void onPublishSuccess(PublishShowOrderSuccessModel model){
        //订单所有的晒单
        List<BuyerOrderShowModel.BuyerOrderProductModel> goodsList= model.getGoodsList();
        // A null or empty list hides the header and grid and shows the empty view; otherwise the
        // grid shows the list.
        if(goodsList!=null && goodsList.size()>0){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            headerDescription.setVisibility(View.VISIBLE);
            adapter.setData(model.getGoodsList());
        }else{
            headerDescription.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_show_order_success;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()){
            // Opens the show list for the original order and then finishes, so going back skips
            // this screen.
            case R.id.tv_look_show_order:{//查看买家秀 进入列表
                IntentLauncher.openBuyerOrderShowList(this,orderId);
                finish();
            }
            break;
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.publish_success);
        orderId = getIntent().getIntExtra("order_id", 0);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        lookOrderButton = findViewById(R.id.tv_look_show_order);
        headerDescription=findViewById(R.id.tv_header_description);
        lookOrderButton.setOnClickListener(this);
        // Sets the empty view's image and two texts; the last argument is passed through as given.
        emptyView.setEmptyContent(R.drawable.ic_order_shop_cart_empty,R.string.no_buyer_show_order,R.string.go_home_to_look,1);
        adapter = new BuyerOrderProductAdapter(this, R.layout.item_buyer_show_order_photo,null,Glide.with(this));
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        int space = DensityUtil.dp2px(18f);
        int vSpace = DensityUtil.dp2px(10f);
        // Three columns with 18dp horizontal and 10dp vertical gaps, matching the three-span
        // GridLayoutManager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,space,vSpace,true));
        recyclerView.setAdapter(adapter);
        presenter=new PublishBuyerShowPresenter(this);
        // The result is delivered back through onPublishSuccess.
        presenter.updateShowStatus(pageNum2,pageSize5);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorMessage(int logSale, int code, String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showBuyerShow(PublishBuyerShowModel showModel) {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyerOrderShowModel.BuyerOrderProductModel model= adapter.getData().get(position);
        //只有未晒单的才可以点击跳转发布界面 晒单状态
        if (model.getShowStatus()!= -1){
            Intent intent = new Intent(PublishShowOrderSuccessActivity.this,PublishBuyerShowActivity.class);
            intent.putExtra("order_id", model.getOrder_id());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
