/*
 * Shows the detail of one refund or return request, for either the buyer or the seller of the
 * order. initView hides the head and foot views and asks the presenter for the detail. The
 * presenter answers through showRefundDetail, which stores the model, works out the viewer's role,
 * starts the blacklist and logistics loads, and fills the views. Clicks reach clickView and are
 * dispatched by matching the clicked label's text against string resources, so what a button does
 * depends on the text the head view gave it. Screens started with request code 1 or 100 trigger a
 * reload on RESULT_OK. Two flags, reset and historyRecord, make the next showRefundDetail call
 * open a follow-up screen.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ScanCodeDialog;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.address.query.AddressListActivity;
import com.ixrilia.hs.ui.order.buyer.apply.ApplyRefundListActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.detail.old.OldOrderDetailActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundActivity;
import com.ixrilia.hs.ui.order.history.NegotiationHistoryRecordActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.refund.RefundStoreActivity;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述：退款或退货详情
 */
public class OrderRefundDetailActivity extends BaseActivity implements OrderRefundDetailContract.View2 {
    /**
     * Bottom bar buttons. setupBottomButtons relabels the first two once data loads. The third
     * keeps its initial label, so a tap on it falls to the phone branch of onBottomButtonClick.
     */
    private CustomTextView firstBtn, secondBtn, thirdBtn;

    /**
     * Refund id taken from the "order_code" extra, 0 if absent. Every presenter call uses it.
     * onActivityResult replaces it when a result returns a non-zero "id".
     */
    private long orderCode;

    private OrderRefundDetailFooterView footView;
    private OrderRefundDetailHeadView headView;
    private ListView mListView;
    private RefundGoodsAdapter adapter;
    /**
     * Stays null until the first showRefundDetail. openOrderDetail is the only handler that checks
     * it; the others expect the detail to be loaded already.
     */
    private NewRefundDetailModel mModel;
    private RefundDetailPresenter mPresenter;
    private boolean isOld;
    private boolean isReset;
    /**
     * True when the logged-in user is the order's seller. It picks which party is the counterpart
     * in logistics, chat and blacklist calls.
     */
    private boolean isSeller;
    /**
     * Numeric order id from the model. The new-style order detail screens receive it, while
     * old-style screens receive the main order number instead.
     */
    private long orderId;
    /**
     * Block status from onBlackListLoaded, 0 until that callback arrives. AppUtils.isBlocked
     * checks it before either chat action.
     */
    private int isBackList;

    @Override
    public void initView() {
        setTitle(R.string.refund_detail);
        // A missing extra leaves 0, and that 0 is then sent to the presenter as the refund id.
        orderCode = getIntent().getLongExtra("order_code", 0);
        isOld = getIntent().getBooleanExtra("is_old", false);
        mListView = (ListView) findViewById(R.id.list_view);
        firstBtn = (CustomTextView) findViewById(R.id.tv_button_1);
        secondBtn = (CustomTextView) findViewById(R.id.tv_button_2);
        thirdBtn = (CustomTextView) findViewById(R.id.tv_button_3);

        firstBtn.setOnClickListener(this);
        secondBtn.setOnClickListener(this);
        thirdBtn.setOnClickListener(this);

        firstBtn.setText(R.string.contacts_seller);
        secondBtn.setText(R.string.call_phone);
        thirdBtn.setText(R.string.contact_heishi);

        // The adapter starts with no items; showRefundDetail fills it with the model's goods.
        adapter = new RefundGoodsAdapter(OrderRefundDetailActivity.this, null, R.layout
                .template_item_my_order_goods, Glide.with(this));
        headView = new OrderRefundDetailHeadView(this, this);
        footView = new OrderRefundDetailFooterView(this);

        // Header and footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        mListView.setAdapter(adapter);

        // Both stay hidden until showRefundDetail has real data to put in them.
        headView.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);

        mPresenter = new RefundDetailPresenter(this);
        // The second argument is the contract's "show" flag. It is true here and in
        // onReloadRequested, and false for reloads after results and in onLoadFailed.
        mPresenter.loadRefundDetail(orderCode, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_refund_detail_new;
    }

    /**
     * 查看物流
     */
    public void openLogistics() {
        // The counterpart id is the buyer when the seller is viewing, otherwise the seller. The
        // final flag is true only for the buyer.
        IntentLauncher.openRefundLogistics(
                OrderRefundDetailActivity.this,
                mModel.getMain_order_number(),
                mModel.getExpress_id(),
                mModel.getPhone(),
                orderCode,
                isSeller ? mModel.getBuyer_id() : mModel.getSeller_uid(),
                false,
                !isSeller);
    }

    /**
     * 订单详情
     */
    public void openOrderDetail() {
        if (mModel == null) {
            return;
        }
        Intent intent = new Intent();
        if (isSeller) {
            // An is_old value of "1" sends the viewer to the old-style screens keyed by main order
            // number. Any other value, including null, uses the new screens keyed by orderId.
            if ("1".equals(mModel.getIs_old())) {
                intent.setClass(OrderRefundDetailActivity.this, NewOldSellerOrderDetailActivity.class);
                intent.putExtra("order_code", mModel.getMain_order_number());
            } else {
                intent.setClass(OrderRefundDetailActivity.this, SellerOrderDetailActivity.class);
                intent.putExtra("order_code", orderId);
            }
        } else {
            if ("1".equals(mModel.getIs_old())) {
                intent.setClass(OrderRefundDetailActivity.this, OldOrderDetailActivity.class);
                intent.putExtra("order_code", mModel.getMain_order_number());
            } else {
                intent.setClass(OrderRefundDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_code", orderId);
            }
        }

        startActivity(intent);
    }

    /**
     * 打开收货地址
     */
    public void openAddressList() {
        // Request code 1 makes onActivityResult reload the detail when the address screen returns
        // RESULT_OK.
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", orderCode);
        startActivityForResult(intent, 1);
    }

    /**
     * 协商记录
     */
    public void openNegotiationHistory() {
        Intent intent = new Intent(OrderRefundDetailActivity.this, NegotiationHistoryRecordActivity.class);
        intent.putExtra("id", orderCode);
        // The "type" extra carries the isSeller boolean rather than a number.
        intent.putExtra("type", isSeller);
        intent.putExtra("order_status_id", mModel.getStatus());
        startActivityForResult(intent, 1);
    }

    private boolean reset;

    /**
     * Allows three applications per goods line. Worked example with 2 goods: the cap is 6. A count
     * of 4 in status 2, 22 or 42 resets straight away; a count of 1 first asks for confirmation; a
     * count of 6 shows the limit toast. If the count is under the cap but the status is not one of
     * those three, the apply screen opens without a reset.
     */
    public void checkResetApply() {
        int orderSize = mModel.getGoods().size();
        int countAll = mModel.getGoodsrefundcount();
        if (countAll < orderSize * 3 && (mModel.getStatus() == 2 || mModel.getStatus() == 22 || mModel.getStatus() == 42)) {
            if (mModel.getGoodsrefundcount() == 1) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setMessage(getString(R.string.reset_apply_msg));
                dialog.setOkListener(() -> confirmResetApply());
                dialog.show(getSupportFragmentManager(), "");
            } else {
                // The flag is set before the request so that the reload that follows opens the
                // apply screen. showErrorMessage clears it again on failure.
                reset = true;
                mPresenter.resetRefundApply(orderCode);
            }
        } else if (orderSize == 1 && mModel.getGoodsrefundcount() == 3) {
            ToastUtil.show(R.string.reset_apply_max_msg);
        } else if (mModel.getGoodsrefundcount() == orderSize * 3) {
            ToastUtil.show(R.string.reset_apply_max_msg);
        } else {
            openApplyRefund();
        }

    }

    /**
     * 申请介入
     */
    private boolean historyRecord;

    /**
     * 申请退款
     */
    public void openApplyRefund() {
        Intent intent = new Intent();
        intent.putExtra("refund_type", mModel.getType());
        intent.putExtra("id", mModel.getOrder_id());
        intent.putExtra("is_reset_apply", true);
        // getIsMoreGoods 0 means one goods line, which is converted and passed straight to
        // OrderRefundActivity. Any other value opens the list screen to pick goods. The model must
        // hold at least one goods entry.
        if (mModel.getIsMoreGoods() == 0) {
            intent.putExtra("data", convertGoods(mModel.getGoods().get(0)));
            intent.setClass(OrderRefundDetailActivity.this, OrderRefundActivity.class);
        } else {
            intent.setClass(OrderRefundDetailActivity.this, ApplyRefundListActivity.class);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * 打开退货页面
     */
    private void openRefundStore() {
        // Request code 1, so returning with RESULT_OK reloads the detail.
        Intent intent = new Intent(this, RefundStoreActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("refund_type", mModel.getType());
        startActivityForResult(intent, 1);
    }

    /**
     * 打开修改申请
     */
    public void openModifyApply() {
        // Rebuilds the refund goods as OrderDetailModel goods so that OrderRefundActivity can edit
        // the existing application.
        List<OrderDetailModel.GoodsBean> beans = new ArrayList<OrderDetailModel.GoodsBean>(mModel.getGoods().size());
        for (NewRefundDetailModel.GoodsBean tmp : mModel.getGoods()) {
            OrderDetailModel.GoodsBean bean = new OrderDetailModel.GoodsBean();
            bean.setType(tmp.getType());
            bean.setId(tmp.getOrder_id());
            bean.setOrder_number(tmp.getOrder_number());
            bean.setObject_title(tmp.getObject_title());
            bean.setGoods_type_desc(tmp.getGoods_type_desc());
            bean.setImage(tmp.getImage());
            // The price string is parsed as a float and truncated to int: "12.9" becomes 12, and
            // an empty string becomes 0. A non-numeric string would throw NumberFormatException.
            bean.setPrice(TextUtils.isEmpty(tmp.getPrice()) ? 0 : (int) Float.parseFloat(tmp.getPrice()));
            bean.setCounts(tmp.getCounts());
            beans.add(bean);
        }
        OrderDetailModel model = new OrderDetailModel();
        model.setGoods(beans);
        Intent intent = new Intent(this, OrderRefundActivity.class);
        intent.putExtra("type", mModel.getType());
        intent.putExtra("data", model);
        // Started without a request code, so coming back from it does not reload through
        // onActivityResult.
        startActivity(intent);
    }

    /**
     * 重置申请
     */
    private void confirmResetApply() {
        // Reached from the confirmation dialog when the goods count is 1. It follows the same path
        // as the direct reset in checkResetApply.
        reset = true;
        mPresenter.resetRefundApply(orderCode);
    }

    /**
     * 确认拒绝收货
     */
    public void confirmRejectStore() {
        // Opens the return screen only after the user confirms the message dialog.
        showMessageDialog(R.string.reject_store, () -> openRefundStore());
    }

    /**
     * 撤销申请
     */
    public void confirmRevoke() {
        // The refund is cancelled only after the user confirms.
        showMessageDialog(R.string.revocation_dialog_msg, () -> revokeRefund());
    }

    /**
     * 撤销退款
     */
    private void revokeRefund() {
        mPresenter.cancelRefund(orderCode);
    }

    /**
     * 录入单号
     */
    public void showTrackingInput() {
        ScanCodeDialog dialog = new ScanCodeDialog();
        dialog.setOnConfirmListener(new OkCallback() {
            @Override
            public void ok() {
                // An empty code shows a toast and leaves the dialog open. Only a non-empty code
                // dismisses it and submits.
                String code = dialog.getScanCode();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(R.string.tracking_number_empty);
                    return;
                }
                dialog.dismiss();
                mPresenter.submitTrackingNumber(orderCode, code);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showLogistics(ViewLogisticsModel logisticsModel) {
        // The presenter may pass null when nothing was found; the header is only updated when
        // there is a result.
        if (logisticsModel != null && headView != null) {
            headView.setLogisticsItemView(logisticsModel);
        }
    }

    @Override
    public void onBlackListLoaded(BlackListModel blackListModel) {
        // Results arriving after the activity has begun finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (blackListModel != null) {
            isBackList = blackListModel.getBlockStatus();
        }
    }

    @Override
    public void showErrorMessage(int status, int retCode, String msg) {
        // A failed reset must not open the apply screen on a later reload.
        reset = false;
    }

    @Override
    public void showRefundDetail(NewRefundDetailModel model) {
        if (model == null) {
            return;
        }
        mModel = model;
        headView.setVisibility(View.VISIBLE);
        footView.setVisibility(View.VISIBLE);
        // The role is decided by comparing the stored user id with the seller id. Any other user,
        // including a user id of 0, is treated as the buyer.
        isSeller = PreferenceHelper.getUserId() == model.getSeller_uid();
        orderId = model.getOrder_id();
        // The blacklist is checked for the other party, so the chat buttons can be suppressed.
        mPresenter.loadBlackList(isSeller ? model.getBuyer_id() : model.getSeller_uid());
        // Logistics are requested only when an express id exists; otherwise the header keeps no
        // logistics row data.
        if (!TextUtils.isEmpty(model.getExpress_id())) {
            mPresenter.loadLogistics(model.getMain_order_number(), model.getExpress_id(), orderCode);
        }

        if (isSeller) {
            headView.setSellerOrderStatusText(model);
        } else {
            headView.setBuyerOrderStatusText(model);
        }
        footView.setData(model);
        setupBottomButtons(model.getIs_proprietary());
        adapter.setItems(model.getGoods());
        // Each flag is consumed once, so the follow-up screen opens only on the first load after
        // the action.
        if (reset) {
            reset = false;
            openApplyRefund();
        }

        if (historyRecord) {
            historyRecord = false;
            openNegotiationHistory();
        }
    }

    /**
     * isProprietary 0 labels the second button for private chat and 1 for customer service. Any
     * other value hides it. The first button is always set to the customer-service phone.
     */
    public void setupBottomButtons(int isProprietary) {
        firstBtn.setVisibility(View.VISIBLE);
        secondBtn.setVisibility(View.VISIBLE);
        firstBtn.setText(R.string.contacts_ke_fu_phone);
        if (isProprietary == 0) {
            secondBtn.setText(R.string.private_letter);
        } else if (isProprietary == 1) {
            secondBtn.setText(R.string.customer_service);
        } else {
            secondBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 联系电话
     * 联系客服
     * 私信
     *
     * @param view 点击
     */
    public void onBottomButtonClick(TextView view) {
        // The action is chosen by the displayed text. A label that matches neither chat string,
        // such as the first button's phone label or the third button's, dials the service number
        // read from PreferenceHelper.
        String text = view.getText().toString().trim();
        if (getString(R.string.customer_service).equals(text)) {
            // A blocked relationship ends the tap silently, without a message.
            if (AppUtils.isBlocked(isBackList)) {
                return;
            }
            IntentLauncher.openKefuChat(this);
        } else if (getString(R.string.private_letter).equals(text)) {
            if (AppUtils.isBlocked(isBackList)) {
                return;
            }
            SessionHelper.startP2PSession(OrderRefundDetailActivity.this, NimAccountManager.getInstance().buildAccountId(isSeller ?
                    mModel.getBuyer_id() : mModel.getSeller_uid()), null);
        } else {
            AppUtils.callPhone(OrderRefundDetailActivity.this, PreferenceHelper.getServiceVersion());
        }
    }

    /**
     * 拨打电话
     */
    public void contactPhone(int text, int userId, String phoneNumber) {
        // The text argument is a string resource id, compared with call_phone to decide whether to
        // dial phoneNumber.
        if (text == R.string.call_phone) {
            AppUtils.callPhone(OrderRefundDetailActivity.this, phoneNumber);
        } else if (text == R.string.private_letter) {
            mModel.getVip_goods_count();
        }
    }

    /**
     * The menu labels come from the head view. Two labels map to reject-receipt and two to
     * agree-refund. Entering and changing a tracking number open the same screen with request code
     * 100, so the result reloads the detail.
     */
    public void onMenuClick(TextView textView) {
        String text = textView.getText().toString().trim();
        if (getString(R.string.reject_refund_store).equals(text) ||
                getString(R.string.reject_refund).equals(text)) {
            // 拒绝收货
            confirmRejectStore();
        } else if (getString(R.string.agree_refund).equals(text) ||
                getString(R.string.confirm_refund).equals(text)) {
            // 同意退款或确认退款
            mPresenter.agreeRefund(orderCode, null, null);
        } else if (getString(R.string.agree_store).equals(text)) {
            // 同意退货
            openAddressList();
        } else if (getString(R.string.official_arbitration).equals(text)) {
            //申请官方老师介入
            historyRecord = true;
            mPresenter.applyArbitration(orderCode);
        } else if (getString(R.string.history_record).equals(text)) {
            // 协商记录
            openNegotiationHistory();
        } else if (getString(R.string.reset_apply).equals(text)) {
            // 重置申请
            checkResetApply();
        } else if (getString(R.string.withdraw_apply).equals(text)) {
            // 撤销申请
            confirmRevoke();
        } else if (getString(R.string.modify_apply).equals(text)) {
            // 修改申请
            openModifyApply();
        } else if (getString(R.string.write_code).equals(text)) {
            // 录入单号
            IntentLauncher.openShipmentStoreForRefund(this, orderCode, 100);
        } else if (getString(R.string.modify_logistics).equals(text)) {
            // 修改单号
            IntentLauncher.openShipmentStoreForRefund(this, orderCode, 100);
        } else if (getString(R.string.look_logistics).equals(text)) {
            // 查看物流
            openLogistics();
        }
    }

    public void onContactClick(String textStr, int textId) {
        if (getString(R.string.contacts_seller).equals(textStr)) {
            // Both branches pass the model's single phone field as the number.
            contactPhone(textId, mModel.getSeller_uid(), mModel.getPhone());
        } else if (getString(R.string.contact_buyer).equals(textStr)) {
            contactPhone(textId, mModel.getBuyer_id(), mModel.getPhone());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes used here (1 and 100) reload on RESULT_OK. A returned id of 0, or no
        // data at all, keeps the current refund id.
        if ((requestCode == 1 || requestCode == 100) && resultCode == RESULT_OK) {
            if (data != null) {
                long tmpId = data.getLongExtra("id", 0);
                if (tmpId != 0) {
                    orderCode = tmpId;
                }
            }
            mPresenter.loadRefundDetail(orderCode, false);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Menu ids and tv_look_order come from the head view, which was built with this activity
        // as its click listener.
        switch (v.getId()) {
            case R.id.tv_button_1:
            case R.id.tv_button_2:
            case R.id.tv_button_3:
                onBottomButtonClick((TextView) v);
                break;
            case R.id.tv_menu_1:
            case R.id.tv_menu_2:
            case R.id.tv_menu_3:
            case R.id.tv_menu_4:
                onMenuClick((TextView) v);
                break;
            case R.id.tv_look_order:
                openOrderDetail();
                break;
            case R.id.logistics_item_view:
                openLogistics();
                break;
            case R.id.negotiate_record_layout:
                openNegotiationHistory();
                break;
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failed load immediately requests the detail again with show set to false.
        mPresenter.loadRefundDetail(orderCode, false);
    }

    @Override
    public void onReloadRequested(String msg) {
        mPresenter.loadRefundDetail(orderCode, true);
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
    public void finish() {
        // Sets RESULT_OK on every exit, back press included, so the launching screen always gets
        // an OK result.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Produces a one-item list for OrderRefundActivity's "data" extra, using the same float-to-int
     * price truncation as openModifyApply.
     */
    public ArrayList<OrderDetailModel.GoodsBean> convertGoods(NewRefundDetailModel.GoodsBean bean) {
        ArrayList<OrderDetailModel.GoodsBean> arrayList = new ArrayList<OrderDetailModel.GoodsBean>(1);
        OrderDetailModel.GoodsBean goodsBean = new OrderDetailModel.GoodsBean();
        goodsBean.setId(bean.getOrder_id());
        goodsBean.setObject_title(bean.getObject_title());
        goodsBean.setCounts(bean.getCounts());
        goodsBean.setImage(bean.getImage());
        goodsBean.setGoods_type_desc(bean.getGoods_type_desc());
        if (TextUtils.isEmpty(bean.getPrice())) {
            goodsBean.setPrice(0);
        } else {
            goodsBean.setPrice((int) Float.parseFloat(bean.getPrice()));
        }
        arrayList.add(goodsBean);
        return arrayList;
    }
}
