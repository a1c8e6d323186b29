/*
 * Shows one tab of a seller's order list, where the orderStatus argument decides which presenter
 * query loadOrders issues. Each response is flattened by OrderItemBuilder into header, goods and
 * footer rows for a MultiTypeAdapter; page 1 replaces the rows, later pages append, and
 * onPageLoaded then advances page and turns load-more off once page reaches totalPages. Footer row
 * actions call back into this fragment, which opens dialogs or other screens and hands confirmed
 * changes to the presenter, whose replies patch or remove rows by order number. While created it
 * listens on EventBus, and the status 0 tab reports through ExportEvent and OrderListCallback
 * whether it has rows.
 */
package com.ixrilia.hs.ui.order.seller.list;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.RefundPriceDialog;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.ui.order.buyer.me.DeleteOrderEvent;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.MyRefundOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderFooterDelegate;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderGoodsItem;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderHeaderItem;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderFooterModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderGoodsModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderHeaderModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.list.underway.ExportEvent;
import com.ixrilia.hs.ui.order.seller.list.underway.OrderListCallback;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 卖家 我的售出
 */
public class SellerOrderListFragment extends BaseFragment2 implements SellerOrderListContract.SellerOrderListView, MyOrderFooterDelegate.OrderActionListener, AddressInfoView.OnContactListener {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private TextView emptyView;
    /**
     * Stays -1 only when no arguments were set; initViews then creates no presenter and starts no
     * load.
     */
    private int orderStatus = -1;
    /**
     * Next page to request: starts at 1, is reset to 1 by a successful pull-to-refresh and by
     * search, and is incremented by onPageLoaded after each response.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Created in initViews only when orderStatus is not -1; only the refresh listener checks it
     * for null before use.
     */
    private SellerOrderListContract.Presenter presenter;
    /**
     * Last response given to showOrders, kept so showOrdersWithStatus can rebuild the rows with
     * statuses.
     */
    private MyOrderListModel orderListModel;
    private OrderListCallback underwayFragment;
    /**
     * Set through setUserId and setStoreId; used only by the status 4 query, and only when both
     * are non-zero.
     */
    private int userId, storeId;
    private String searchKeyword;
    /**
     * Total page count from the latest response; search resets it to 0.
     */
    private int totalPages;

    //记录当前点击item的指针
    private int clickPosition;

    /**
     * Parsed from the postage dialog and written into the footer row by showPostageUpdated once
     * the presenter confirms.
     */
    private int postage;

    //首次加载时是否显示loading
    private boolean currentPager;

    /**
     * The status and flag go into the arguments bundle, which onCreate reads back, so they survive
     * the fragment being recreated by the system.
     */
    public static SellerOrderListFragment newInstance(int orderStatus, boolean currentPager) {
        Bundle args = new Bundle();
        args.putInt("order_status_id", orderStatus);
        args.putBoolean("current_pager", currentPager);
        SellerOrderListFragment fragment = new SellerOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //跳转订单详情
    @Override
    public void lookDetail(String orderNumber) {
        IntentLauncher.openOldSellerOrderDetail(getActivity(), orderNumber);
    }

    //show Loading
    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void lookLogistics(String express, String expressType, String number, int type) {
        IntentLauncher.openSellerLogistics(getActivity(), express, expressType, number, type, false, false);
    }

    @Override
    public void onContact(String mobile) {
        // An empty number does nothing; the number is kept in a field because after a permission
        // request the dial happens later in onRequestPermissionsResult.
        if (TextUtils.isEmpty(mobile)) return;
        phoneNumber = mobile;
        // From API 23 CALL_PHONE needs a runtime grant; older versions dial straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCallPermission();
        } else {
            dialPhone();
        }
    }

    /**
     * 查看退款详情
     */
    @Override
    public void lookRefundDetail(String orderNumber, long ordercode, int status, int refundStatus) {
        IntentLauncher.openRefundDetail(getActivity(), orderNumber, true, ordercode, status, refundStatus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.empty_my_order);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // The first callback restarts from page 1 when isSuccess is true; otherwise it requests
        // the current page as the next one. The second callback puts the layout back to the content state.
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isSuccess) {
                // presenter is null when the fragment was created without a status, so refreshing
                // then does nothing.
                if (presenter == null) {
                    return;
                }
                if (isSuccess) {
                    page = 1;
                    if (underwayFragment != null)
                        underwayFragment.refreshOrderCounts();
                }
                loadOrders(orderStatus, page, pageSize, totalPages, false);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
        // One Glide request manager, bound to this fragment's lifecycle, is shared by the header
        // and goods row templates.
        final RequestManager requestManager = Glide.with(this);
        // The adapter starts with no data; rows arrive in showOrders or showRefundOrders.
        adapter = new MultiTypeAdapter<>(getActivity(), null);
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_header"), new MyOrderHeaderItem(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_goods"), new MyOrderGoodsItem(requestManager));
        // The footer template receives this fragment for both its listener arguments, which is how
        // order actions and contact taps reach the overrides here.
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_footer"), new MyOrderFooterDelegate(this, this));
        recyclerView.setAdapter(adapter);
        // The first load shows a loading dialog only for the tab marked current; other tabs load
        // without one.
        if (isAdded() && orderStatus != -1) {
            presenter = new SellerOrderPresenterImpl(this);
            if (currentPager) {
                loadOrders(orderStatus, page, pageSize, totalPages, true);
                return;
            }
            loadOrders(orderStatus, page, pageSize, totalPages, false);
        }
    }

    //修改运费
    @Override
    public void modifyPostage(final String orderNumber, int postageF, int position) {
        clickPosition = position;
        final RefundPriceDialog dialog = RefundPriceDialog.newInstance();
        dialog.setTitle(getString(R.string.modify_post_age_title, postageF));
        dialog.setHint(getString(R.string.modify_post_age_hint));
        dialog.setCallback(new OkCallback() {
            @Override
            public void ok() {
                String text = dialog.getInputText();
                // Input must be non-empty and at most 8 characters, so the largest accepted value,
                // 99999999, stays within int range when parsed.
                if (TextUtils.isEmpty(text) || text.length() >= 9) {
                    ToastUtil.show(R.string.postage_tip);
                } else {
                    postage = Integer.parseInt(text);
                    presenter.modifyPostage(orderNumber, postage);
                }
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    //取消订单
    @Override
    public void cancelOrder(long orderCode) {
        // Does not cancel here; it only opens the seller order detail screen for the order code.
        IntentLauncher.openSellerOrderDetail(getActivity(), orderCode);
    }

    //删除订单
    @Override
    public void deleteOrder(final long orderCode, final String orderNumber) {
        showConfirmDialog(R.string.delete_order_msg, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                // Nothing reaches the presenter until the seller confirms the dialog.
                presenter.confirmDelete(orderCode, orderNumber);
            }
        });
    }

    //显示运费修改成功
    @Override
    public void showPostageUpdated(String message) {
        // The row at clickPosition is patched only when it is a footer row; the success toast
        // shows either way.
        if (adapter.getData().get(clickPosition) instanceof MyOrderFooterModel) {
            ((MyOrderFooterModel) adapter.getData().get(clickPosition)).setPostage(postage);
            adapter.notifyDataSetChanged();
        }
        ToastUtil.show(R.string.modify_success);
    }

    @Override
    public void fasterStore(final MyOrderFooterModel model, int position) {
        clickPosition = position;
        //判断是否是预售
        if (hasPreSaleGoods(model.getGoods())) {
            showConfirmDialog(R.string.pre_sale_product_msg, new ConfirmDialog.OkListener() {
                @Override
                public void ok() {
                    openShipDialog(model.getOrder_number(), model.getOrderId(), 1, model);
                }
            });
        } else {
            openShipDialog(model.getOrder_number(), model.getOrderId(), 1, model);
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showModifySuccess(String message) {
        ToastUtil.show(R.string.modify_success);
    }

    // The order was deleted; its rows leave the list.
    @Override
    public void onOrderDeleted(String orderNo) {
        removeOrdersByNumber(orderNo);
        ToastUtil.show(R.string.delete_address_success);
    }

    @Override
    public void removeOrder(String orderNumber) {
        removeOrdersByNumber(orderNumber);
    }

    //修改物流
    @Override
    public void modifyLogistics(String orderNumber, long orderId, int position) {
        clickPosition = position;
        // Type 2 edits logistics by order id and needs no footer model.
        openShipDialog(orderNumber, orderId, 2, null);
    }

    /**
     * Runs after each response. Disables load-more once the page just shown is the last, then
     * advances page; with totalPages 3, after page 1 it stays enabled and page becomes 2, after
     * page 3 it is disabled and page becomes 4.
     */
    public void onPageLoaded(int totalPages) {
        Log.i("dev", " totalPage " + totalPages + " mPage " + page);
        if (page >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page = page + 1;
    }

    /**
     * Number from the last onContact call, read by dialPhone.
     */
    private String phoneNumber;


    public void requestCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE);
            // Without the grant, the answer to the request arrives in onRequestPermissionsResult,
            // which dials only if the first result is granted.
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                //申请授权
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}, 4);
            } else {
                dialPhone();
            }
        } else {
            dialPhone();
        }
    }

    public void dialPhone() {
        AppUtils.callPhone(getActivity(), phoneNumber);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Once the view exists, the status 0 tab reports whether export should show.
        postExportEvent();
    }

    /**
     * Returns true when any goods entry has a non-empty estimated delivery date; an empty list
     * gives false.
     */
    public boolean hasPreSaleGoods(List<MyOrderListModel.OrdersBean.GoodsBean> beans) {
        List<Boolean> booleans = new ArrayList<>(beans.size());
        for (MyOrderListModel.OrdersBean.GoodsBean bean : beans) {
            if (!TextUtils.isEmpty(bean.getEstimated_delivery_date())) {
                booleans.add(true);
            }
        }
        return booleans.contains(true);
    }

    //查看订单详情
    @Override
    public void lookOrder(long orderCode) {
        Intent intent = new Intent(getActivity(), SellerOrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        startActivity(intent);
    }

    @Override
    public void refundOrdersAction(long ordercode) {

    }


    /**
     * 按关键字搜索
     */
    public void search(String keyword) {
        //重置
        searchKeyword = keyword;
        // Resetting paging makes the search start again from the first page. The request is a
        // keyword search only on the status 6 tab; other tabs reload their own status from page 1.
        page = 1;
        totalPages = 0;

        // An empty keyword sends no request and shows the empty view.
        if (!TextUtils.isEmpty(keyword)) {
            loadOrders(orderStatus, page, pageSize, totalPages, true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the header, goods and footer rows whose order number matches, then removes them in
     * a second loop so the data list is not changed while it is being iterated; with one header,
     * two goods rows and one footer for an order, all four go. Once no rows remain the empty view
     * shows and the list is hidden.
     */
    public void removeOrdersByNumber(String number) {
        List<Object> list = new ArrayList<>();
        for (Object o : adapter.getData()) {
            if (o instanceof MyOrderHeaderModel) {
                MyOrderHeaderModel model = (MyOrderHeaderModel) o;
                if (model.getOrder_number().equals(number))
                    list.add(o);
            } else if (o instanceof MyOrderGoodsModel) {
                MyOrderGoodsModel model = (MyOrderGoodsModel) o;
                if (model.getOrder_number().equals(number))
                    list.add(o);
            } else if (o instanceof MyOrderFooterModel) {
                MyOrderFooterModel model = (MyOrderFooterModel) o;
                if (model.getOrder_number().equals(number))
                    list.add(o);
            }
        }

        for (Object o : list) {
            adapter.getData().remove(o);
        }
        adapter.notifyDataSetChanged();
        list.clear();

        if (adapter.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events on the main thread for the fragment's whole life.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A bundle without the key gives 0 and false.
            orderStatus = bundle.getInt("order_status_id");
            currentPager = bundle.getBoolean("current_pager");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the visible tab removes the deleted order; hidden tabs keep their rows.
     */
    public void onEventMainThread(DeleteOrderEvent event) {
        if (isVisible()) removeOrdersByNumber(event.orderNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理返回结果
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showErrorMessage(int rCode, int lCode, String msg) {
        // Errors only end the refresh; page is not advanced, so the next load asks for the same
        // page again.
        finishRefresh();
    }

    /**
     * 根据不同的pagerItem 确定如何加载
     */
    public void loadOrders(int status, int page, int pageSize, int totalPages, boolean showLoading) {
        // Each tab status picks one presenter query; a status not listed here sends no request.
        if (status == 4) {
            // Uses the ids given through the setters only when both are non-zero; otherwise the
            // user id from PreferenceHelper with a null store.
            if (userId != 0 && storeId != 0)
                presenter.loadOrdersByStatus(userId, storeId, page, pageSize, totalPages, showLoading);
            else
                presenter.loadOrdersByStatus(PreferenceHelper.getUserId(), null, page, pageSize, totalPages, showLoading);
        } else if (status == 7) {
            presenter.loadShippedOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        } else if (status == 0) {
            presenter.loadPendingOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        } else if (status == 1) {
            presenter.loadUnshippedOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        } else if (status == 8) {
            presenter.loadRefundOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        } else if (status == 5) {
            presenter.loadCompletedOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        } else if (status == 6) {
            //先必须输入搜索内容，再搜索
            if (!TextUtils.isEmpty(searchKeyword)) {
                presenter.searchOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, searchKeyword, showLoading);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (status == 9) {
            presenter.loadClosedOrders(PreferenceHelper.getUserId(), page, pageSize, totalPages, showLoading);
        }
    }


    /**
     * 有数据时通知显示导出
     */
    public void postExportEvent() {
        // Only the status 0 tab posts export events; the flag is true when the adapter has rows.
        if (orderStatus != 0) return;
        ExportEvent event = new ExportEvent(false);
        if (adapter.getData() != null && adapter.getData().size() > 0) event.isShowExport = true;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onOrderShipped(String orderNumber) {
        // The status 0 tab drops the shipped order's rows; other tabs keep them and mark them with
        // process status 1, and the status 9 tab also shows the success toast.
        if (orderStatus == 0) {
            removeOrdersByNumber(orderNumber);
            ToastUtil.show(R.string.send_store_success);
        } else if (orderStatus == 9) {
            ToastUtil.show(R.string.send_store_success);
            updateOrderStatus(orderNumber, 1);
        } else {
            updateOrderStatus(orderNumber, 1);
        }

    }

    /**
     * Must be set before a load for the status 4 query to use it.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * Receives count refreshes on a successful pull-to-refresh and export visibility updates from
     * the status 0 tab.
     */
    public void setUnderwayFragment(OrderListCallback callback) {
        this.underwayFragment = callback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the status 0 tab, on becoming visible, posts whether export should show.
        if (orderStatus != 0) return;
        if (!isVisibleToUser) return;
        ExportEvent event = new ExportEvent(false);
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            event.isShowExport = true;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Paired with setStoreId; ignored unless both are non-zero.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void showRefundOrders(MyRefundOrderListModel orders) {
        // A response after detaching, or a null response, is dropped and page does not advance.
        if (!isAdded()) return;
        if (orders == null) {
            return;
        }
        if (orders.getOrders() != null && orders.getOrders().size() > 0) {
            // Page 1 replaces the rows and shows the list; later pages append. An empty first page
            // clears the rows and shows the empty view, while an empty later page leaves the rows
            // as they are.
            List<Object> items = OrderItemBuilder.buildRefundItems(orderStatus, true, orders.getOrders());
            if (page == 1) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendData(items);
            }
        } else {
            if (page == 1) {
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
        totalPages = orders.getTotalPages();
        onPageLoaded(orders.getTotalPages());
    }

    /**
     * 按状态重新生成当前订单列表
     */
    @Override
    public void showOrdersWithStatus(HashMap<Long, String> statuses) {
        // Rebuilds from the model saved by showOrders, so that call must come first.
        // showOrders already advanced page, so step back to the page these rows belong to.
        page = page - 1;
        List<Object> buildItems = OrderItemBuilder.buildOrderItems(orderStatus, true, orderListModel.getOrders(), statuses);
        // Same replace-or-append rule as showOrders, but when the rebuild yields nothing only the
        // first page clears the export flag; the rows stay.
        if (buildItems != null && buildItems.size() > 0) {
            if (page == 1) {
                if (buildItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    notifyUnderwayTab(true);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    notifyUnderwayTab(false);
                }
                adapter.setData(buildItems);
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendData(buildItems);
            }
        } else if (page == 1) {
            notifyUnderwayTab(false);
        }
        totalPages = orderListModel.getTotalPages();
        onPageLoaded(orderListModel.getTotalPages());
    }

    @Override
    public void showRefundStatus(HashMap<Long, RefundStatusModel> statusHashMap) {
    }

    /**
     * 显示订单
     */
    @Override
    public void showOrders(MyOrderListModel orders) {
        // Responses arriving after detach or while the activity finishes are dropped without
        // advancing page.
        if (!isAdded()) return;
        if (getActivity() != null && getActivity().isFinishing()) return;
        // Saved even when null, so showOrdersWithStatus works from the latest response.
        orderListModel = orders;
        if (orders != null && orders.getOrders() != null && orders.getOrders().size() > 0) {
            List<Object> buildItems = OrderItemBuilder.buildOrderItems(orderStatus, true, orders.getOrders(), null);
            if (page == 1) {
                if (buildItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Page 1 with rows tells the status 0 tab's callback that export can show.
                    notifyUnderwayTab(true);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    notifyUnderwayTab(false);
                }
                adapter.setData(buildItems);
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendData(buildItems);
            }
            totalPages = orderListModel.getTotalPages();
            onPageLoaded(orderListModel.getTotalPages());
        } else {
            if (page == 1) {
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                notifyUnderwayTab(false);
            }
            // With a null response totalPages keeps its old value, yet onPageLoaded still runs, so
            // refresh ends and page advances; an empty first page with totalPages 0 gives 1 >= 0
            // and disables load-more.
            if (orders != null) totalPages = orders.getTotalPages();
            onPageLoaded(totalPages);
        }
    }

    public void notifyUnderwayTab(boolean isShowExport) {
        // Only the status 0 tab forwards export visibility, and only when a callback was set.
        if (underwayFragment == null || orderStatus != 0) return;
        underwayFragment.setExportVisible(isShowExport);
    }

    public void openShipDialog(final String orderNumber, final long orderId, final int type, final MyOrderFooterModel model) {
        // Type 1 ships from a footer row: with 3 goods of which 2 are unshipped, those 2 ids go to
        // the shipment screen; when all 3 are unshipped the ids are null, and when none are a
        // toast shows instead.
        if (type == 1) {
            List<Long> ids = OrderItemBuilder.getUnshippedGoodsIds(model.getGoods());
            if (ids.size() > 0) {
                if (ids.size() == model.getGoods().size()) {
                    IntentLauncher.openShipmentStoreForOrder(getActivity(), false, orderNumber, null, 0, model.getUserId(), 100);
                } else {
                    IntentLauncher.openShipmentStoreForOrder(getActivity(), false, orderNumber, ids, 0, model.getUserId(), 100);
                }
            } else {
                ToastUtil.show(R.string.no_send_store_product);
            }
        } else if (type == 2) {
            // Type 2 passes true as the first flag together with the order id, and no goods ids or
            // user id.
            IntentLauncher.openShipmentStoreForOrder(getActivity(), true, orderNumber, null, orderId, 0, 100);
        }
    }

    /**
     * Applies the status to every row of the matching order, then redraws the list.
     */
    public void updateOrderStatus(String orderNumber, int status) {
        for (Object obj : adapter.getData()) {
            if (obj instanceof MyOrderHeaderModel) {
                MyOrderHeaderModel headerModel = (MyOrderHeaderModel) obj;
                applyStatus(orderNumber, status, headerModel.getOrder_number(), headerModel, null, null);
            } else if (obj instanceof MyOrderGoodsModel) {
                MyOrderGoodsModel goodsModel = (MyOrderGoodsModel) obj;
                applyStatus(orderNumber, status, goodsModel.getOrder_number(), null, goodsModel, null);
            } else if (obj instanceof MyOrderFooterModel) {
                MyOrderFooterModel footerModel = (MyOrderFooterModel) obj;
                applyStatus(orderNumber, status, footerModel.getOrder_number(), null, null, footerModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void applyStatus(String orderNumber, int status, String rowOrderNumber, MyOrderHeaderModel headerModel, MyOrderGoodsModel goodsModel, final MyOrderFooterModel footerModel) {
        // Only status 1 is ever written; each call passes exactly one non-null row model, matching
        // the row kind found by updateOrderStatus.
        if (orderNumber.equals(rowOrderNumber)) {
            if (headerModel != null && status == 1) {
                headerModel.setProcess_status(status);
            } else if (goodsModel != null && status == 1) {
                goodsModel.setProcess_status(status);
            } else if (footerModel != null && status == 1) {
                footerModel.setProcess_status(status);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(SelectableItem item) {
        // Unselected items on the visible tab are handled as a shipped order, with the label as
        // the order number.
        if (isVisible() && !item.selected) {
            onOrderShipped(item.label);
        }
    }
}
