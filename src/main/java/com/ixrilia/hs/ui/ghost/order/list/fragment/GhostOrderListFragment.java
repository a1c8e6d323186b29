/*
 * One tab of the order list, whose "type" argument is both the request type and the adapter's
 * role. The presenter fetches pages, onOrderListLoaded replaces or appends rows, onPageLoaded
 * advances page and hasMore, and the scroll listener asks for further pages. Row actions return
 * through OrderActionListener; confirm and ship successes, and OrderStatusEvent, rewrite a row's
 * status in memory instead of reloading. A ListResetEvent with reset false restarts the visible
 * tab from page 1. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog3;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;
import com.ixrilia.hs.ui.ghost.order.detail.buyer.GhostBuyerOrderDetailActivity;
import com.ixrilia.hs.ui.ghost.order.detail.seller.GhostSellerOrderDetailActivity;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListAdapter;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderModel;
import com.ixrilia.hs.ui.ghost.order.list.ListResetEvent;
import com.ixrilia.hs.ui.ghost.order.list.OrderPriceEvent;
import com.ixrilia.hs.ui.ghost.order.list.OrderStatusEvent;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import de.greenrobot.event.EventBus;

/**
 * 代客下单订单列表Fragment
 */
public class GhostOrderListFragment extends BaseFragment2 implements OrderListContract.View2, OrderActionListener {

    private RecyclerView recyclerView;
    private GhostOrderListAdapter adapter;
    private OrderListPresenter presenter;

    private TextView emptyView;

    /**
     * Stays -1 when no arguments were given; initViews then creates no presenter and loads
     * nothing.
     */
    private int orderType = -1;
    /**
     * Decides only whether the first load shows the loading dialog.
     */
    private boolean currentPager;

    /**
     * Page number of the next request: starts at 1, incremented after each load, and set back to 1
     * on a reset.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set by onPageLoaded; false until the first page has arrived.
     */
    private boolean hasMore;

    // 滚动监听
    private EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
        // The footer's Loading state is the only guard against duplicate page requests; the error
        // path sets it back to Normal so scrolling can retry.
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);

            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);

            if (state == LoadingFooter.State.Loading) {
                Log.d("@ghostlist", "the state is Loading, just wait..");
                return;
            }

            // With more pages the footer shows Loading and the next page is requested without the
            // dialog; otherwise it shows the end marker.
            if (hasMore) {
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                presenter.loadOrders(orderType, page, pageSize, false);

            } else {
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Arguments are read back in onCreate under the same "type" and "current_pager" keys.
     */
    public static GhostOrderListFragment newInstance(int type, boolean currentPager) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("current_pager", currentPager);

        GhostOrderListFragment fragment = new GhostOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 确认收货回调
    @Override
    public void onConfirmSuccess(int position) {
        // Status 4 is the value that getStatusTextRes shows as a finished order.
        ToastUtil.show(R.string.confirm_success_msg);
        updateOrderStatus(position, 4);
    }


    // 发货成功回调
    @Override
    public void onShipSuccess(int position) {
        ToastUtil.show(R.string.send_store_success);
        // Status 3 makes the row show the awaiting-receipt label and buttons.
        updateOrderStatus(position, 3);
    }

    // 列表数据回调
    @Override
    public void onOrderListLoaded(GhostOrderModel model) {

        // The response can arrive after the fragment is detached, when its views and resources are
        // not usable.
        if (!isAdded()) {
            return; // Fragment 未添加，直接返回
        }

        if (model.getOrderlist() != null && model.getOrderlist().size() > 0) {

            // Only a first-page result posts the price block and a reset event with reset true,
            // which this fragment's own handler ignores.
            if (page == 1) {
                // 第一页：更新列表、重置底部
                EventBus.getDefault().post(new OrderPriceEvent(model.getPrice()));
                EventBus.getDefault().post(new ListResetEvent(0, true));
                adapter.setData(model.getOrderlist());

            } else {
                adapter.addData(model.getOrderlist());
            }

            // The size decides hasMore: with pageSize 10, 10 rows sets it true and 7 rows sets it
            // false.
            onPageLoaded(model.getOrderlist() != null ? model.getOrderlist().size() : 0);
            emptyView.setVisibility(View.GONE);

        } else {

            // An empty first page clears rows and shows the empty view; an empty later page only
            // ends paging.
            if (page == 1) {
                adapter.clearData();
                // 第一页：无数据
                emptyView.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ListResetEvent(0, true));
                recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            // 分页更新
            onPageLoaded(0);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ghost_order_list;
    }

    @Override
    public void initViews(View view) {

        emptyView = (TextView) view.findViewById(R.id.empty_my_order);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayout.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(listener);

        // orderType becomes the adapter role, so type 1 shows the seller layout of buttons and
        // address.
        adapter = new GhostOrderListAdapter(getActivity(), R.layout.item_ghost_order_list, null, orderType);
        adapter.setActionListener(this);

        HeaderRecyclerAdapter headerAdapter = new HeaderRecyclerAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);

        // Without a valid type no presenter exists, so later calls that use presenter depend on a
        // type having been supplied.
        if (orderType != -1) {
            presenter = new OrderListPresenter(this);

            // Both branches load page 1; only the current tab shows the loading dialog.
            if (currentPager ) {
                presenter.loadOrders(orderType, page, pageSize, true);
            } else {
                presenter.loadOrders(orderType, page, pageSize, false);
            }
        }
    }

    /**
     * 确认收货弹窗
     */
    @Override
    public void showConfirmDialog(final String orderSn, final int position) {
        // The receipt request is sent only after the user taps OK.
        ConfirmDialog3 dialog = new ConfirmDialog3();
        dialog.setMessage(getString(R.string.confirm_msg));
        dialog.setOkListener(new OkCallback() {
            @Override
            public void ok() {
                presenter.confirmReceipt(orderSn, position);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 分页加载
     */
    public void onPageLoaded(int count) {

        // For example, 10 rows with pageSize 10 leaves hasMore true even if no rows remain; the
        // next request then returns empty and sets it false.
        if (count < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // Advanced on every successful load, including an empty one, so page always names the next
        // page to fetch.
        page++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void openOrderDetail(GhostOrderListModel model, int position) {

        Intent intent = new Intent();

        // Type 1 opens the seller detail screen and any other type opens the buyer detail screen.
        if (orderType == 1) {
            intent.setClass(getContext(), GhostSellerOrderDetailActivity.class);
        } else {
            intent.setClass(getContext(), GhostBuyerOrderDetailActivity.class);
        }

        // The row position travels under the "current_pager" key.
        intent.putExtra("current_pager", position);
        intent.putExtra("order_code", model.getOrder_sn());
        startActivity(intent);
    }


    @Override
    public void openLogistics(String orderSn, String deliverySn, String deliveryName,
                              String sellerPhone, String sellerNickname, int sellerId) {

        // Only the two trailing flags differ between the seller and buyer cases.
        if (orderType == 1) {
            // 卖家
            IntentLauncher.openViewLogistics(getActivity(), orderSn, deliverySn, deliveryName,
                    sellerPhone, sellerNickname, sellerId, false, false);
        } else {
            //买家
            IntentLauncher.openViewLogistics(getActivity(), orderSn, deliverySn, deliveryName,
                    sellerPhone, sellerNickname, sellerId, true, true);
        }
    }


    @Override
    public void showDeliveryDialog(String orderSn, int position) {
        // Shipping is entered on a separate screen keyed by order number and row position.
        IntentLauncher.openShipmentStore(getActivity(), orderSn, position);
    }

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(int position, int status) {

        // position indexes adapter data directly, so it must still match the row it came from.
        GhostOrderListModel model = adapter.getData().get(position);
        model.setOrder_status(status);

        // Rebinding redraws the status label and buttons, which are derived from the changed
        // status.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before arguments are read so events posted from the start reach this
        // fragment.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getInt("type");
            currentPager = args.getBoolean("current_pager");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ListResetEvent event) {

        // Events with reset true, including those this fragment posts itself, are ignored.
        if (!event.reset) {

            Log.i("ghostlist", " onEventMainThread mType " + orderType + " getUserVisibleHint " + getUserVisibleHint());
            // Only the tab visible to the user reloads, restarting from page 1.
            if (getUserVisibleHint()) {
                page = 1;
                presenter.loadOrders(orderType, page, pageSize, false);
            }
        }
    }

    /**
     * 订单状态同步
     */
    public void onEventMainThread(OrderStatusEvent event) {
        // Position -1 means no row, and only the visible tab applies the change.
        if (adapter != null && event.position != -1 && getUserVisibleHint()) {
            // Status 1 maps to 4 and status 2 maps to 3, the same values as onConfirmSuccess and
            // onShipSuccess.
            if (event.status == 1) {
                updateOrderStatus(event.position, 4);
            } else if (event.status == 2) {
                updateOrderStatus(event.position, 3);
            }
        }
    }

    @Override
    public void showErrorMessage(int errorType, int code, String msg) {
        // Returning the footer to Normal lets the scroll listener request the failed page again.
        finishRefresh();
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }


}
