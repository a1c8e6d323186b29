/*
 * Lists orders of one type page by page and keeps rows and sibling lists in step through EventBus.
 * onCreate registers for events and reads the type, and initSubViews builds the adapter and
 * requests page 1 when a type was given. onOrderListLoaded replaces or appends rows, then
 * onPageLoaded decides from the row count whether more pages exist. Scrolling to the end asks for
 * the next page while hasMore holds. Row actions from the adapter open detail, logistics, shipment
 * or confirmation screens, and a confirmed or shipped order has its row status rewritten in place.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.NewMessageDialog;
import com.ixrilia.hs.dialog.listener.OkListener;
import com.ixrilia.hs.ui.ghost.order.detail.buyer.GhostBuyerOrderDetailActivity;
import com.ixrilia.hs.ui.ghost.order.detail.seller.GhostSellerOrderDetailActivity;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderModel;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListAdapter;
import com.ixrilia.hs.ui.ghost.order.list.ListResetEvent;
import com.ixrilia.hs.ui.ghost.order.list.OrderPriceEvent;
import com.ixrilia.hs.ui.ghost.order.list.OrderStatusEvent;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;

import de.greenrobot.event.EventBus;

/**
 * Paged order list for one type. EventBus reloads it on ListResetEvent and patches a row's
 * status on OrderStatusEvent.
 */
public class GhostBuyerOrderListFragment extends BaseFragment implements OrderListContract.View2, OrderActionListener {
    private TextView emptyView;
    private RecyclerView mRecyclerView;

    private GhostOrderListAdapter orderAdapter;
    private OrderListPresenter presenter;
    /**
     * Passed only with the page-1 request; scrolled and event-driven reloads pass false.
     */
    private boolean currentPager;
    /**
     * -1 means no type argument was given, and initSubViews then creates no presenter and loads
     * nothing.
     */
    private int mType = -1;
    /**
     * Next page to request. A reset event sets it back to 1 so that the reply replaces the list.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Stays false until the first page arrives, so scrolling before then shows the end footer.
     */
    private boolean hasMore;

    public static GhostBuyerOrderListFragment newInstance(int type, boolean currentPager) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("current_pager", currentPager);
        GhostBuyerOrderListFragment fragment = new GhostBuyerOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole life, including before its views exist.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            currentPager = bundle.getBoolean("current_pager");
        }
    }

    @Override
    public void initSubViews(View rootView) {
        emptyView = ((TextView) rootView.findViewById(R.id.empty_my_order));
        mRecyclerView = ((RecyclerView) rootView.findViewById(R.id.recycler_view_list));
        mRecyclerView.setLayoutManager(createLinearLayoutManager(1));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        // The adapter starts with no data; the page-1 reply fills it with setData.
        orderAdapter = new GhostOrderListAdapter(getActivity(), R.layout.item_ghost_order_list, null,
                mType);
        orderAdapter.setActionListener(this);
        HeaderRecyclerAdapter headerAdapter = new HeaderRecyclerAdapter(orderAdapter);
        mRecyclerView.setAdapter(headerAdapter);

        if (mType != -1) {
            presenter = new OrderListPresenter(this);
            presenter.loadOrders(mType, currentPage, pageSize, currentPager);
        }
    }

    @Override
    public void showErrorMessage(int statusCode, int id, String message) {
        // Clearing the Loading footer state lets the scroll listener issue a request again;
        // otherwise it would keep waiting.
        LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
        autoRefresh();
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
    public void onOrderListLoaded(GhostOrderModel model) {
        // Replies can arrive after the fragment is detached, when getResources below would throw.
        if (!isAdded()) {
            return;
        }
        int size = 0;
        if (model.getOrderlist() != null && model.getOrderlist().size() > 0) {
            if (currentPage == 1) {
                EventBus.getDefault().post(new OrderPriceEvent(model.getPrice()));
                // The reset event posted here is flagged true, and
                // onEventMainThread(ListResetEvent) ignores such events, so a page-1 load cannot
                // trigger another reload.
                EventBus.getDefault().post(new ListResetEvent(0, true));
                orderAdapter.setData(model.getOrderlist());
            } else {
                orderAdapter.addData(model.getOrderlist());
            }
            onPageLoaded(model.getOrderlist() != null ? model.getOrderlist().size() : 0);
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty later page keeps the rows already shown, and onPageLoaded(0) then ends
            // paging.
            if (currentPage == 1) {
                orderAdapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ListResetEvent(0, true));
                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            onPageLoaded(size);
        }
    }

    @Override
    public void onConfirmSuccess(int position) {
        ToastUtil.getInstance().showToast(R.string.confirm_success_msg);
        // A confirmed receipt sets status 4, the same value that OrderStatusEvent status 1 maps
        // to.
        updateOrderStatus(position, 4);
    }

    @Override
    public void onShipSuccess(int position) {
        ToastUtil.getInstance().showToast(R.string.send_store_success);
        // Shipping sets status 3, the same value that OrderStatusEvent status 2 maps to.
        updateOrderStatus(position, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onPageLoaded(int dataCount) {
        // A short page is taken as the last one. With pageSize 10, a page of 7 rows ends paging,
        // while 10 rows allow one more request, which may come back empty. The page counter
        // advances even for an empty page.
        if (dataCount < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        currentPage++;
        LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer marks a request in flight, so further scroll callbacks return
            // without requesting again.
            if (LoadingFooterUtils.getFooterState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@OrderList", "the state is Loading, just wait..");
                return;
            }

            if (hasMore) {
                // loading more
                LoadingFooterUtils.showFooter(mActivity, mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                presenter.loadOrders(mType, currentPage, pageSize, false);
            } else {
                //the end
                LoadingFooterUtils.showFooter(mActivity, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void openOrderDetail(GhostOrderListModel model, int position) {
        Intent intent = new Intent();
        // Type 1 opens the seller detail screen and any other type opens the buyer one. The row
        // position is sent under the current_pager key.
        if (mType == 1) {
            intent.setClass(getContext(), GhostSellerOrderDetailActivity.class);
        } else {
            intent.setClass(getContext(), GhostBuyerOrderDetailActivity.class);
        }
        intent.putExtra("current_pager", position);
        intent.putExtra("order_code", model.getOrder_sn());
        startActivity(intent);
    }

    @Override
    public void showConfirmDialog(final String orderCode, final int position) {
        NewMessageDialog dialog = new NewMessageDialog();
        dialog.setMessage(getString(R.string.confirm_msg));
        dialog.setOkListener(new OkListener() {
            @Override
            public void ok() {
                // Nothing is sent to the presenter unless the user accepts the dialog.
                presenter.confirmReceipt(orderCode, position);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    public void onContactSeller(String imId, int imFlag) {
        SessionHelper.startP2PSession(getActivity(), imId);
    }

    @Override
    public void openLogistics(String storeName, String phone, String address, String price, String shipCode, int expressFee) {
        // Type 1 passes false for both trailing flags; every other type passes true.
        if (mType == 1) {
            IntentLauncher.openViewLogistics(getActivity(), storeName, phone, address, price, shipCode, expressFee, false, false);
        } else {
            IntentLauncher.openViewLogistics(getActivity(), storeName, phone, address, price, shipCode, expressFee, true, true);
        }
    }

    @Override
    public void showDeliveryDialog(String orderSn, int position) {
        IntentLauncher.openShipmentStore(getActivity(), orderSn, position);
    }

    /**
     * Events flagged reset are ignored. Only the visible page reloads, and resetting to
     * page 1 makes the result replace the list rather than append to it.
     */
    public void onEventMainThread(ListResetEvent event) {
        if (!event.reset) {
            Log.i("OrderList", " onEventMainThread mType " + mType + " getUserVisibleHint " + getUserVisibleHint());
            if (getUserVisibleHint()) {
                currentPage = 1;
                presenter.loadOrders(mType, currentPage, pageSize, false);
            }
        }
    }

    public void onEventMainThread(OrderStatusEvent event) {
        // Ignored before the adapter exists, when no row position is given, or when this page is
        // not the visible one.
        if (orderAdapter == null || event.position == -1 || !getUserVisibleHint()) {
            return;
        }
        // Event status 1 becomes order status 4 and status 2 becomes 3; any other value changes
        // nothing.
        if (event.status == 1) {
            updateOrderStatus(event.position, 4);
        } else if (event.status == 2) {
            updateOrderStatus(event.position, 3);
        }
    }

    public void updateOrderStatus(int position, int status) {
        // There is no bounds check here, so position must index the adapter's current data.
        // notifyDataSetChanged redraws every row, not just this one.
        orderAdapter.getData().get(position).setOrder_status(status);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ghost_order_list;
    }
}
