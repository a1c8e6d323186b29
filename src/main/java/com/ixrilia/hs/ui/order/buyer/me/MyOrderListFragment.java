/*
 * Shows one paged list of a buyer's orders for a single status id. Each order is flattened into
 * header, goods and footer rows inside a multi-type adapter. initViews registers for EventBus
 * events, wires the pull-to-refresh listener and adapter, creates the presenter and calls
 * loadOrders, which picks a presenter method by status id. The presenter answers through
 * showOrders, showRefundOrders or showOrderCodes; each sets page 1 or appends a later page, then
 * calls advancePage, which moves currentPage forward. Footer row actions arrive through the
 * listener methods, and most open a ConfirmDialog before the presenter is called; presenter
 * results then remove or patch rows in place.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderFooterItem;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderGoodsItem;
import com.ixrilia.hs.ui.order.buyer.me.footer.MyOrderHeaderItem;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderFooterModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderGoodsModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderHeaderModel;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.ui.order.list.action.popup.OrderCancelPopup;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyOrderListFragment extends BaseFragment2 implements MyOrderContract.View2, MyOrderFooterItem.OrderActionListener {

    private TextView emptyView;
    private MultiTypeAdapter adapter;
    private BuyerOrderPresenter presenter;
    /**
     * -1 means no status was given; initViews then never creates the presenter, so refreshes and
     * loads do nothing.
     */
    private int orderStatusId = -1;

    /**
     * Holds the page to request next, not the page on screen: advancePage adds one after every
     * response, so after page 1 arrives it holds 2.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPages = 0;
    /**
     * When true, the first load from initViews passes hasCache true; every later load passes
     * false.
     */
    private boolean currentPager;
    /**
     * Kept so showOrderCodes can rebuild the same page once the code map arrives; it is null until
     * showOrders has run.
     */
    private MyOrderListModel lastListModel;
    private RecyclerView recyclerView;
    /**
     * Filled only by showOrderCodes and cleared when it rebuilds page 1.
     */
    private List<MyOrderListModel.OrdersBean> orders = new ArrayList<>();
    private boolean showSend;
    /**
     * storeId and goodsId matter only for status 4, and only when both are non-zero.
     */
    private int storeId;
    private int goodsId;

    public static MyOrderListFragment newInstance(int statusId, boolean currentPager) {
        return newInstanceWithSend(statusId, currentPager, false);
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps across fragment
     * re-creation, rather than into fields; onCreate reads them back.
     */
    public static MyOrderListFragment newInstanceWithSend(int statusId, boolean currentPager, boolean showSend) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_status_id", statusId);
        bundle.putBoolean("current_pager", currentPager);
        bundle.putBoolean("is_show_send", showSend);
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // Without arguments the defaults stay in place, including orderStatusId -1.
        if (argument != null) {
            orderStatusId = argument.getInt("order_status_id");
            currentPager = argument.getBoolean("current_pager");
            showSend = argument.getBoolean("is_show_send");
        }
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        emptyView = (TextView) view.findViewById(R.id.empty_my_order);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // A header pull resets to page 1. A footer load-more keeps currentPage, which advancePage
        // has already moved to the next unloaded page.
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isHeader) {
                // presenter is null when orderStatusId was -1, so the gesture is ignored.
                if (presenter == null) {
                    return;
                }
                if (isHeader) {
                    currentPage = 1;
                }
                loadOrders(orderStatusId, currentPage, pageSize, totalPages, false);
            }

            @Override
            public void onRefreshComplete(boolean isHeader) {
                // Puts the refresh layout back to the content state if it is in any other state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
        // One Glide RequestManager tied to this fragment is shared by the header and goods
        // templates.
        RequestManager requestManager = Glide.with(this);
        adapter = new MultiTypeAdapter<>(getActivity(), null);
        // Each row template is registered under the view type id that ItemTypes returns for its
        // key string.
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_header"), new MyOrderHeaderItem(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_goods"), new MyOrderGoodsItem(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("my_order_footer"), new MyOrderFooterItem(this, showSend));
        recyclerView.setAdapter(adapter);

        // With no status there is nothing to request, so the presenter is never created.
        if (orderStatusId == -1) {
            return;
        }
        presenter = new BuyerOrderPresenter(this);
        if (currentPager) {
            loadOrders(orderStatusId, currentPage, pageSize, totalPages, true);
        } else {
            loadOrders(orderStatusId, currentPage, pageSize, totalPages, false);
        }
    }

    /**
     * Ignored while the fragment is not visible, so only the list on screen drops the order's
     * rows.
     */
    public void onEventMainThread(DeleteOrderEvent deleteOrderEvent) {
        if (!isVisible()) {
            return;
        }
        removeOrder(deleteOrderEvent.orderNumber);
    }

    @Override
    public void promptPayment(String orderCode, int price) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    /**
     * Opens the same payment screen as promptPayment, but without a price extra.
     */
    @Override
    public void showMessage(String orderNumber) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("order_code", orderNumber);
        startActivity(intent);
    }

    /**
     * Only stops the refresh indicator; currentPage is not advanced, so the next pull asks for the
     * same page again.
     */
    @Override
    public void showErrorMessage(int errorCode, int messageId, String errorMsg) {
        finishRefresh();
    }
 
    @Override
    public void confirmReceipt(String orderCode, long orderId) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.confirm_msg));
        // Nothing is sent until OK is pressed; doConfirm then asks the presenter, and the result
        // arrives in showReceiptConfirmed.
        confirmDialog.setOkListener(() -> doConfirm(orderCode, orderId));
        confirmDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void contactService(final MyOrderFooterModel model) {
        // Without a network the method stops after the warning, and the host activity stays open.
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtil.showWarning(R.string.net_work_available);
            return;
        }
        // The message takes title, cover, price, SKU and count from the first goods entry only;
        // the footer model must hold at least one goods entry, or get(0) throws.
        MyOrderListModel.OrdersBean.GoodsBean goodsBean = model.getGoods().get(0);
        MessageModel messageModel = new MessageModel();
        messageModel.setTitle(goodsBean.getObject_title());
        messageModel.setCover(goodsBean.getCover_fang());
        messageModel.setId(model.getOrderId());
        messageModel.setPrice(String.valueOf(goodsBean.getPrice()));
        messageModel.setSku(goodsBean.getGoods_type_desc());
        messageModel.setSellerId(model.getUserId());
        messageModel.setAvatar(model.getAvatar());
        messageModel.setTotalPrice(model.getTotal_fee());
        messageModel.setCount(goodsBean.getCounts());
        messageModel.setTotalCounts(model.getCounts());
        messageModel.setUserName(model.getSellerName());
        messageModel.setOrderNumber(model.getOrder_number());

        // Hands the message model back under "data" to whichever activity started the host for a
        // result, then closes the host.
        Intent intent = new Intent();
        intent.putExtra("data", messageModel);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void remindDelivery(long orderId) {
        presenter.remindDelivery(orderId);
    }

    @Override
    public void showEmptyState(String errorMsg) {
        // errorMsg is ignored; the dialog always shows the same string resource.
        showMessageDialog(R.string.order_no_store_tip);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void showOrders(MyOrderListModel orderListModel) {
        // The presenter may answer after the fragment is detached; the guard stops the callback
        // from touching views then.
        if (!isAdded()) {
            return;
        }
        this.lastListModel = orderListModel;
        // A page with at least one order is built with a null code map; showOrderCodes later
        // rebuilds it with codes.
        if ( orderListModel != null && orderListModel.getOrders() != null && orderListModel.getOrders().size() > 0) {
            List<Object> items = OrderItemBuilder.buildOrderItems(orderStatusId, false, orderListModel.getOrders(),
                    null);
            // Page 1 replaces all rows and later pages append. The inner size check covers a
            // builder that yields no rows even though orders exist.
            if (currentPage == 1) {
                if (items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendData(items);
            }
            totalPages = orderListModel.getTotalPages();
            advancePage(orderListModel.getTotalPages());
        } else {
            // An empty later page leaves the rows already shown; only an empty page 1 clears the
            // list and shows the empty view.
            if (currentPage == 1) {
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // With a null model the previous totalPages is reused.
            if (orderListModel != null) {
                totalPages = orderListModel.getTotalPages();
            }
            // currentPage still advances on an empty answer. For example, with currentPage 3 and
            // totalPages 2, load-more is disabled and currentPage becomes 4.
            advancePage(totalPages);
        }
    }

    @Override
    public void showRefundOrders(MyRefundOrderListModel model) {
        // model itself is dereferenced at once, so the presenter must pass a non-null model here.
        if (model.getOrders() == null || model.getOrders().size() <= 0) {
            if (currentPage == 1) {
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            List<Object> items = OrderItemBuilder.buildRefundItems(orderStatusId, false,
                    model.getOrders());
            if (currentPage == 1) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendData(items);
            }
        }
        totalPages = model.getTotalPages();
        advancePage(model.getTotalPages());
    }

    @Override
    public void deleteOrder(final String orderCode, final long orderId) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(getString(R.string.confirm_dialog_title));
        confirmDialog.setMessage(getString(R.string.delete_order_msg));
        // OK leads to doDelete and the presenter; a successful delete comes back through
        // showOrderDeleted.
        confirmDialog.setOkListener(()-> doDelete(orderCode, orderId));
        confirmDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void openOrderDetail(final long OrderId) {
        IntentLauncher.openOrderDetail(getContext(), OrderId);
    }

    @Override
    public void showReceiptConfirmed(String orderCode, long orderId) {
        // On the status 1 list the confirmed order's rows are removed. On any other list, its rows
        // get process status 2 in place with a toast. The completion screen opens in both cases.
        if (orderStatusId == 1) {
            removeOrder(orderCode);
        } else {
            updateStatus(orderCode, 2);
            ToastUtil.show(R.string.confirm_success_msg);
        }
        IntentLauncher.openDealCompleteSuccess(getContext(), orderCode, orderId);
    }

    @Override
    public void closeOrder(String orderCode, long orderId) {
        Intent intent = new Intent(getContext(), DealCompleteSuccessActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    @Override
    public void showRemindResult(String result) {
        // The toast shows only for an empty result; a non-empty result shows nothing.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(R.string.send_tip_success);
        }
    }

    @Override
    public void showOrderCancelled(String orderNumber) {
        // Statuses 7 and 11 drop the rows and show a toast, and status 4 marks them with process
        // status 33. Any other status leaves the list unchanged.
        if (orderStatusId == 7 || orderStatusId == 11) {
            removeOrder(orderNumber);
            ToastUtil.show(R.string.cancel_success);
        } else if (orderStatusId == 4) {
            updateStatus(orderNumber, 33);
        }
    }

    @Override
    public void cancelOrder(View anchorView, final long orderId, final String orderCode) {
        OrderCancelPopup cancelPopup = new OrderCancelPopup(getContext());
        // The popup's OK does not cancel directly; it opens a second ConfirmDialog through
        // confirmClose, and only that dialog's OK reaches doClose.
        cancelPopup.setOkListener(new OkCallback() {
            @Override
            public void ok() {
                confirmClose(orderId, orderCode);
            }
        });
        // The popup is placed relative to the anchor's bottom-left corner. For a 40 px anchor, x
        // is 20 and yOff is 60, so the popup's top sits 20 px above the anchor's top, shifted 20
        // px right.
        int yOff = anchorView.getHeight() / 2 + anchorView.getHeight();
        cancelPopup.showAsDropDown(anchorView, anchorView.getHeight() / 2 , -yOff);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        // The footer colour is set after super.initRefreshLayout() has run.
        setFooterColor(R.color.color_f0f0f0);
    }

    @Override
    public void showOrderDeleted(String orderCode) {
        // Rows are matched by order number, and the empty view appears if no rows remain.
        removeOrder(orderCode);
        ToastUtil.show(R.string.delete_address_success);
    }

    @Override
    public void showRefundStatuses(HashMap<Long, RefundStatusModel> dataMap) {
        if (dataMap != null && dataMap.size() > 0) {
            // Only footer rows are matched, by order id; header and goods rows keep their old
            // status fields.
            for (Object item : adapter.getData()) {
                if (item instanceof MyOrderFooterModel) {
                    MyOrderFooterModel model = ((MyOrderFooterModel) item);
                    RefundStatusModel statusModel = dataMap.get(model.getOrderId());
                    if (statusModel != null) {
                        model.setProcess_status(statusModel.getProcess_status());
                        model.setProcess_status_desc(statusModel.getProcess_status_desc());
                        model.setCount_down(statusModel.getCount_down());
                        model.setUpdated_at(statusModel.getUpdated_at());
                        model.setRefund_type_desc(statusModel.getRefund_type_desc());
                        model.setCount_down_days(statusModel.getCount_down_days());
                    }
                }
            }
        }
        // The whole adapter is redrawn even when the map is null or empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderCodes(HashMap<Long, String> dataMap) {
        // Rebuilds the page from lastListModel, so showOrders() must have run first for the same
        // page. showOrders() already advanced the page, so step back to the page these rows
        // belong to.
        currentPage = currentPage - 1;
        // lastListModel must be non-null here, so this callback is valid only after showOrders has
        // stored a page.
        List<Object> items = OrderItemBuilder.buildOrderItems(orderStatusId, false, lastListModel.getOrders(),
                dataMap);
        if (items != null && items.size() > 0) {
            if (currentPage == 1) {
                if (items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                orders.clear();
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            } else {
                // showOrders() appended this page's rows without the codes as the last rows;
                // they are replaced, not appended a second time.
                List<Object> data = adapter.getData();
                // For example, with 25 rows shown and 10 rebuilt rows, indexes 15 to 24 are
                // cleared. This relies on the code-less build of the page having made the same
                // number of rows.
                data.subList(data.size() - items.size(), data.size()).clear();
                adapter.appendDataQuietly(items);
                adapter.notifyDataSetChanged();
            }
            orders.addAll(lastListModel.getOrders());
        }
        // This restores the page counter stepped back above. For example, page 2 left currentPage
        // at 3; it is stepped back to 2 and then advanced back to 3.
        totalPages = lastListModel.getTotalPages();
        advancePage(lastListModel.getTotalPages());
    }

    /**
     * Load-more is disabled once the page just handled reaches the total. For example, currentPage
     * 2 with total 2 disables it, and currentPage becomes 3. A total of 0 always disables it.
     */
    public void advancePage(int totalPage) {
        LogUtil.log("OrderList", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        // The refresh indicator stops before the counter moves, on every response path that
        // reaches here.
        finishRefresh();
        currentPage += 1;
    }

    private void doConfirm(String orderCode, long orderId) {
        presenter.confirmReceipt(orderCode, orderId);
    }

    private void doDelete(String orderCode, long orderId) {
        presenter.deleteOrder(orderCode, orderId);
    }

    private void doClose(long orderId, String orderCode) {
        // The presenter takes the order id as a String, so it is converted here.
        presenter.cancelOrder(String.valueOf(orderId), orderCode);
    }

    /**
     * Chooses a presenter call by status id; ids outside 0, 1, 4, 5, 7, 8 and 11 send no request.
     * Status 11 ignores the paging arguments, and every branch needs presenter to be non-null.
     */
    public void loadOrders(int statusId, int currentPage, int pageSize, int totalPage, boolean hasCache) {
        if (statusId == 0) {
            presenter.loadBuyerOrders(currentPage, pageSize, PreferenceHelper.getUserId(), totalPage, hasCache);

        } else if (statusId == 1) {
            presenter.loadWaitingOrders(currentPage, pageSize, PreferenceHelper.getUserId(), totalPage, hasCache);

        } else if (statusId == 4) {
            // Store and goods ids are used only when both are set; otherwise the request uses the
            // user id with a null second argument.
            if (goodsId != 0 && storeId != 0) {
                presenter.loadOrdersByType(goodsId, storeId, currentPage, pageSize, totalPage, hasCache);
            } else {
                presenter.loadOrdersByType(PreferenceHelper.getUserId(), null, currentPage, pageSize, totalPage, hasCache);
            }
        } else if (statusId == 7) {
            presenter.loadPendingOrders(currentPage, pageSize, PreferenceHelper.getUserId(), totalPage, hasCache);

        } else if (statusId == 8) {
            presenter.loadCompletedOrders(currentPage, pageSize, PreferenceHelper.getUserId(), totalPage, hasCache);

        } else if (statusId == 5) {
            presenter.loadRefundOrders(currentPage, pageSize, PreferenceHelper.getUserId(), totalPage, hasCache);

        } else if (statusId == 11) {
            presenter.loadDefaultOrders(hasCache);
        }
    }

    public void updateStatus(String orderCode, int status) {
        // Every row of the matching order is visited, because header, goods and footer each carry
        // their own process status.
        for (Object item : adapter.getData()) {
            if (item instanceof MyOrderHeaderModel) {
                MyOrderHeaderModel model = (MyOrderHeaderModel) item;
                updateItemStatus(orderCode, status, model.getOrder_number(), model, null, null);
            } else if (item instanceof MyOrderGoodsModel) {
                MyOrderGoodsModel model = (MyOrderGoodsModel) item;
                updateItemStatus(orderCode, status, model.getOrder_number(), null, model, null);

            } else if (item instanceof MyOrderFooterModel) {
                MyOrderFooterModel model = (MyOrderFooterModel) item;
                updateItemStatus(orderCode, status, model.getOrder_number(), null, null, model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void updateItemStatus(String orderCode, int status, String itemCode, MyOrderHeaderModel headerModel,
                                 MyOrderGoodsModel goodsModel, MyOrderFooterModel footerModel) {
        // Only statuses 2 and 33 are written, and any other value changes nothing. Each call
        // passes exactly one non-null model, so at most one setter runs; orderCode must be
        // non-null.
        if (orderCode.equals(itemCode)) {
            if (headerModel != null && status == 2) {
                headerModel.setProcess_status(status);
            } else if (goodsModel != null && status == 2) {
                goodsModel.setProcess_status(status);
            } else if (footerModel != null && status == 2) {
                footerModel.setProcess_status(status);
            } else if (headerModel != null && status == 33) {
                headerModel.setProcess_status(status);
            } else if (goodsModel != null && status == 33) {
                goodsModel.setProcess_status(status);
            } else if (footerModel != null && status == 33) {
                footerModel.setProcess_status(status);

            }
        }
    }

    public void checkOrder(String orderCode) {
        // Acts as single selection: the header with a matching order number is checked, and every
        // other header is unchecked.
        for (Object obj : adapter.getData()) {
            if (obj instanceof MyOrderHeaderModel) {
                MyOrderHeaderModel headerModel = (MyOrderHeaderModel) obj;
                if (orderCode.equals(headerModel.getOrder_number())) {
                    headerModel.setChecked(true);
                } else {
                    headerModel.setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void confirmClose(long orderId, String orderCode) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.confirm_close_msg));
        confirmDialog.setOkListener(()->doClose(orderId, orderCode));
        confirmDialog.show(getChildFragmentManager(), "");
    }

    public void removeOrder(String orderNumber) {
        // Matching rows are collected first and removed after the loop, so the adapter's list is
        // never changed while it is being iterated.
        List<Object> deleteItems = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (item instanceof MyOrderHeaderModel) {
                MyOrderHeaderModel model = (MyOrderHeaderModel) item;
                // The row's own order number is the receiver of equals, so every row must carry a
                // non-null order number.
                if (model.getOrder_number().equals(orderNumber)) {
                    deleteItems.add(item);
                }
            } else if (item instanceof MyOrderGoodsModel) {
                MyOrderGoodsModel model = (MyOrderGoodsModel) item;
                if (model.getOrder_number().equals(orderNumber)) {
                    deleteItems.add(item);
                }
            } else if (item instanceof MyOrderFooterModel) {
                MyOrderFooterModel model = (MyOrderFooterModel) item;
                if (model.getOrder_number().equals(orderNumber)) {
                    deleteItems.add(item);
                }
            }
        }
        for (Object item : deleteItems) {
            adapter.getData().remove(item);
        }
        adapter.notifyDataSetChanged();
        deleteItems.clear();
        // Unlike an empty page 1 in showOrders, this case hides the refresh layout, so no pull is
        // possible until the fragment is rebuilt.
        if (adapter.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(OrderContactEvent orderContactEvent) {
        // Only the list whose user-visible hint is true marks the order.
        if (getUserVisibleHint()) {
            checkOrder(orderContactEvent.orderNumber);
        }
    }

    public void onEventMainThread(RefundStatusChangEvent event) {
        // The page is reset even for status 7, which skips the reload. A -1 status matches no
        // branch in loadOrders, so no request is sent.
        currentPage = 1;
        LogUtil.log("OrderList",
                "onEventMainThread statusId " + orderStatusId + " isVisible " +
                        getUserVisibleHint() + " event " + event.isChang);
        if (orderStatusId != 7) {
            loadOrders(orderStatusId, currentPage, pageSize, totalPages, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    /**
     * loadOrders reads storeId and goodsId on every status 4 load, so setting them before
     * initViews affects the first request too.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public void openBigOrderDetail(String bigOrderCode, int status) {
        IntentLauncher.openOldOrderDetail(getActivity(), bigOrderCode, status);
    }

    @Override
    public void openOldRefundDetail(String bigOrderCode, long orderId, int process_status, int barId) {
        IntentLauncher.openRefundDetail(getActivity(), bigOrderCode, false, orderId, process_status, barId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void lookLogistics(String orderCode, String expressType, String shippingCode, int price) {
        IntentLauncher.openLogisticsDefault(getActivity(), orderCode, expressType, shippingCode, price);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is handled. Rows are dropped only
        // when is_delete is true and a non-empty order code is returned.
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK && data != null) {
            boolean isShowDel = data.getBooleanExtra("is_delete", false);
            String orderCode = data.getStringExtra("order_code");
            if (!isShowDel || TextUtils.isEmpty(orderCode)) {
                return;
            }
            removeOrder(orderCode);
        }
    }
}
