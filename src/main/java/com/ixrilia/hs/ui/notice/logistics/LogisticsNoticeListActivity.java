/*
 * Shows the paged list of order and logistics notices and reacts to taps on them. initView builds
 * the adapter and presenter and requests the first page; onListLoaded replaces rows on page 1 or
 * appends them later, then updatePaging moves pageNum forward and toggles load-more.
 * Pull-to-refresh resets pageNum to 1, while load-more reuses the advanced value. Tapping a row
 * marks it read locally and on the server and opens an order, refund or lottery screen; TipEvent
 * posts keep the unread message count current.
 */
package com.ixrilia.hs.ui.notice.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.lottery.winning_history.WinningHistoryActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 快递物流通知列表
 */
public class LogisticsNoticeListActivity extends BaseActivity implements LogisticsNoticeContract.View2, AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView emptyView;
    private LogisticsNoticePresenterImpl presenter;
    private LogisticsNoticeAdapter adapter;
    /**
     * Sent as the type on every list request; nothing here changes it from 0.
     */
    private int noticeType = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_logistics_notice_list;
    }

    /**
     * pageNum is the page just shown: load-more is disabled once it reaches the total, then it is
     * bumped for the next request. With 3 pages, loading page 3 disables load-more and leaves
     * pageNum at 4.
     */
    public void updatePaging(int totalPageNum) {
        pageStatus = totalPageNum;
        if (pageNum >= totalPageNum) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if(view.getId() == R.id.tv_right){
            // Skips the request when the list is empty, so there is nothing to mark.
            if(adapter.getCount() > 0){
                presenter.markAllRead();
            }
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        // Registration is needed for onEventMainThread to receive TipEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setTitle(R.string.order_helper);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setSelector(new ColorDrawable(Color.WHITE));
        emptyView = (TextView) findViewById(R.id.tv_empty_msg);

        // Starts with no items; rows arrive in onListLoaded.
        adapter = new LogisticsNoticeAdapter(this, null, R.layout.item_logistics_notice, Glide.with(this));
        presenter = new LogisticsNoticePresenterImpl(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh restarts at page 1 so onListLoaded replaces the rows; a
                // load-more keeps the pageNum that updatePaging advanced.
                if (isRefresh) {
                    pageNum = 1;
                }
                presenter.loadList(noticeType, pageNum, 20);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    // Puts the layout back in the content state once a refresh or load-more has finished.
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
        setNewsCount(MainTabActivity.newsUnreadCount);
        showDefaultLoadingDialog();
        presenter.loadList(noticeType, pageNum, 20);
    }

    @Override
    public void onListLoaded(LogisticsNoticeModel model) {
        // setItems runs even for a null or empty result so rows from an earlier load are cleared
        // before the empty message shows.
        if (pageNum == 1) {
            if (model.getResult() != null && model.getResult().size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setItems(model.getResult());
            } else {
                adapter.setItems(model.getResult());
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addItems(model.getResult());
        }
        updatePaging(model.getTotalPages());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 全部已读
     */
    public void markAllItemsRead() {
        // Runs only after the server accepted mark-all, flipping every unread (0) item to 1
        // locally instead of reloading the list.
        List<LogisticsNoticeModel.ResultBean> items = adapter.getItems();
        for(LogisticsNoticeModel.ResultBean bean : items){
            if(bean.getStatus() == 0){
                bean.setStatus(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMarkReadSuccess(String msg) {
        // The item's status was already set to 1 in onItemClick, so this only redraws and tells
        // other listeners to refresh their tips.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
    }

    @Override
    public void onMarkAllSuccess(String msg) {
        markAllItemsRead();
    }

    public void onEventMainThread(TipEvent event) {
        // Events can arrive while the screen is closing; they are ignored then.
        if (isFinishing()) {
            return;
        }

        if (TipEvent.P2P_MESSAGE_COUNT_TYPE == event.tipType) {
            setNewsCount(event.newsCount);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogisticsNoticeModel.ResultBean item = adapter.getItem(position);
        // Set before the server replies so the dot disappears when onMarkReadSuccess redraws.
        item.setStatus(1);
        presenter.markRead(item.getId());

        Intent intent = new Intent();
        // A nonzero refund_id opens the refund detail; otherwise a title equal to the
        // remind_the_delivery string opens the seller order list, order_status 34 opens the
        // winning history, and anything else opens MyOrderActivity. There order_status 0 sends
        // order_target_id 2, 1 or 11 sends 3, and every other status sends 4, so status 11 lands
        // on 3.
        if (item.getRefund_id() == 0) {
            if (item.getTitle().equals(getString(R.string.remind_the_delivery))) {
                intent.setClass(this, SellerOrderListActivity.class);
            } else {
                if(item.getOrder_status() == 34){
                    //进入抽奖记录
                    intent.setClass(this, WinningHistoryActivity.class);
                } else{
                    intent.setClass(this, MyOrderActivity.class);
                    if(item.getOrder_status() == 0){
                        intent.putExtra("order_target_id", 2);
                    } else if (item.getOrder_status() == 1 || item.getOrder_status() == 11) {
                        intent.putExtra("order_target_id", 3);
                    } else {
                        intent.putExtra("order_target_id", 4);
                    }
                }
            }
        } else {
            intent.setClass(this, OrderRefundDetailActivity.class);
            intent.putExtra("order_code", item.getRefund_id());
        }
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Left empty, so API errors only close the loading dialog and show no message here.
     */
    @Override
    public void showErrorMessage(int code, int localCode, String message) {
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        setFooterColor(R.color.color_f0f0f0);
    }
}
