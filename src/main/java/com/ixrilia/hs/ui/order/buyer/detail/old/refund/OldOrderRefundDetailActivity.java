/*
 * Shows the details of one refund and lets a seller agree to it or refuse it while it is pending.
 * initView reads the order code, postage and seller flag from the intent and asks
 * RefundPresenterImpl to load the detail. onRefundDetailLoaded fills the summary, the status panel
 * and a product panel that starts off screen and slides down when tapped. It also keeps the order
 * id and refund id, which both actions need, so a detail must load before either can be sent.
 * Agreeing goes through the presenter and refusing opens RefuseRefundActivity; either way the
 * detail is loaded again afterwards.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old.refund;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog2;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/**
 * 退款详情
 */
public class OldOrderRefundDetailActivity extends BaseActivity implements RefundContract.RefundView {


    private LinearLayout showProductLayout;
    private TextView createOrderTimeText;
    private TextView totalPriceText;
    private TextView reasonText;
    private TextView sellerTimeText;
    private TextView actionText;

    private TextView processStatusText;
    private TextView processStatusTimeText;
    private TextView processReasonText;
    private TextView processTotalPriceText;
    private TextView processServiceText;
    /**
     * Added to the item price to form the refund total shown for statuses 1 and 25; it is 0 when
     * the intent has no "postage" extra.
     */
    private int postage;

    private LinearLayout contentLayout;
    /**
     * Only toggleProductPanel flips this flag, and it does so when an animation starts, not when
     * it ends.
     */
    private boolean expanded = false;
    /**
     * The product panel is hidden by moving it up by this many pixels, the full screen height.
     */
    private int screenHeight;
    //商品
    private TextView productTitleText;
    private TextView productStyleText;
    private TextView productPriceText;
    private TextView userNameText;
    private TextView createTimeText;
    private TextView receiverNameText;
    private TextView phoneText;
    private TextView addressText;
    /**
     * Key for every detail load; each reload reuses the value read in initView.
     */
    private String orderCode;
    private ImageView productImage;
    private LinearLayout processOrderLayout;
    private RefundPresenterImpl presenter;
    /**
     * Taken from the item info of the last loaded detail and sent with agree and refuse actions;
     * it stays null until a load succeeds.
     */
    private String orderId;
    /**
     * Holds 0 until a detail has loaded.
     */
    private int refundId;
    /**
     * The action button can only appear when this is true and the refund status is 0.
     */
    private boolean seller;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    public void initView() {
        setTitle(R.string.buyer_refund_detail);
        orderCode = getIntent().getStringExtra("order_code");
        // The int extra defaults to 0 and the boolean extra to false when the caller leaves them
        // out.
        postage = getIntent().getIntExtra("postage", 0);
        seller = getIntent().getBooleanExtra("isSeller", false);
        showProductLayout = (LinearLayout) findViewById(R.id.show_product_layout);
        createOrderTimeText = (TextView) findViewById(R.id.tv_create_order_time);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        sellerTimeText = (TextView) findViewById(R.id.tv_seller_time);
        actionText = (TextView) findViewById(R.id.tv_action);

        processStatusText = (TextView) findViewById(R.id.tv_process_status);
        processStatusTimeText = (TextView) findViewById(R.id.tv_process_status_time);
        processReasonText = (TextView) findViewById(R.id.tv_process_reason);
        processTotalPriceText = (TextView) findViewById(R.id.tv_process_total_price);
        processServiceText = (TextView) findViewById(R.id.tv_process_status_service);
        processOrderLayout = (LinearLayout) findViewById(R.id.process_order_layout);

        contentLayout = (LinearLayout) findViewById(R.id.product_layout);
        productTitleText = (TextView) findViewById(R.id.tv_product_title);
        productStyleText = (TextView) findViewById(R.id.tv_product_style);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        productImage = (ImageView) findViewById(R.id.iv_product);

        showProductLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
        // The panel is pushed a full screen height upward so it begins out of sight and the first
        // toggle slides it down into place.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        contentLayout.setTranslationY(-screenHeight);

        presenter = new RefundPresenterImpl(this);
        // Passing true shows the loading dialog on the first load; the reloads after an action
        // pass false.
        presenter.loadRefundDetail(orderCode, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail reloads for every returning activity, whatever the request or result code, so
        // backing out of the refuse screen also refreshes it.
        presenter.loadRefundDetail(orderCode, false);
    }


    private void agreeRefund() {
        // Action 1 with an empty reason means agree; RefuseRefundActivity sends action 0 together
        // with the typed reason.
        presenter.submitRefundAction(orderId,refundId,1,"");
    }

    /**
     * The presenter calls this after an agree action succeeds; it shows a toast and reloads
     * without the loading dialog.
     */
    @Override
    public void onAddressUpdated(String address) {
        ToastUtil.showResToast(R.string.update_address_success);
        presenter.loadRefundDetail(orderCode, false);
    }

    public void showProductPanel() {
        // The animation starts from the panel's current offset rather than a fixed one, so a
        // toggle made mid-slide begins where the panel is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), 0f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void hideProductPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), -screenHeight);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    public void toggleProductPanel() {
        // The flag flips as soon as the animation is started, so quick repeated taps alternate
        // between showing and hiding.
        if (expanded) {
            hideProductPanel();
            expanded = false;
        } else {
            showProductPanel();
            expanded = true;
        }
    }

    @Override
    public void onRefundDetailLoaded(OrderRefundDetailModel data) {
        // A null detail leaves every view as it was.
        if (data != null) {
            OrderRefundDetailModel.RefundInfoBean refund = data.getRefund_info();
            OrderRefundDetailModel.ItemInfoBean item = data.getItem_info();
            OrderRefundDetailModel.OtherInfoBean other = data.getOther_info();
            OrderRefundDetailModel.CustomerInfoBean userInfo = data.getCustomer_info();
            // The action button shows only for a seller whose refund is at status 0; buyers never
            // see it.
            if (seller){
                if (refund.getStatus() == 0){
                    actionText.setVisibility(View.VISIBLE);
                }else {
                    actionText.setVisibility(View.GONE);
                }
            }else {
                actionText.setVisibility(View.GONE);
            }
            // These ids are stored for showRefundChoice and agreeRefund to use.
            orderId = item.getOrder_id();
            refundId = refund.getRefund_id();
            createOrderTimeText.setText(refund.getRefund_create_time());
            totalPriceText.setText(getString(R.string.refund_total_price_format, refund.getRefund_amount()));
            reasonText.setText(getString(R.string.refund_reason_format, refund.getRefund_reason()));
            bindRefundStatus(refund, item, other);
            bindProductInfo(item, userInfo);
        }
    }

    public void bindProductInfo(OrderRefundDetailModel.ItemInfoBean item, OrderRefundDetailModel.CustomerInfoBean userInfo) {
        productTitleText.setText(item.getName());
        createTimeText.setText(getString(R.string.product_order_time_format, item.getOrder_time()));
        productStyleText.setText(getString(R.string.product_style_format, item.getGoods_type_desc()));
        productPriceText.setText(getString(R.string.product_seller_price_format, item.getPrice(), item.getCount()));
        userNameText.setText(getString(R.string.product_user_name_format, userInfo.getNick_name()));
        receiverNameText.setText(getString(R.string.receiver_people_format, userInfo.getReal_name()));
        phoneText.setText(getString(R.string.product_phone_format, userInfo.getTelphone()));
        addressText.setText(getString(R.string.product_address_format, userInfo.getAddress()));
        ImageLoader2.getInstance().loadPlaceholderUrl(this, productImage, item.getPic());
    }

    public void bindRefundStatus(OrderRefundDetailModel.RefundInfoBean refund, OrderRefundDetailModel.ItemInfoBean item, OrderRefundDetailModel.OtherInfoBean other) {
        // Each status value picks which rows are shown, their text and the panel style; status 0
        // keeps the panel hidden and shows a time computed by TimeUtils from the refund creation
        // time, or the end label when that text is empty.
        if (refund.getStatus() == 0) {
            processOrderLayout.setVisibility(View.GONE);
            String time = TimeUtils.formatRemainingFrom(refund.getRefund_create_time());
            if (TextUtils.isEmpty(time)) {
                sellerTimeText.setText(R.string.end);
            } else {
                sellerTimeText.setText(time);
            }
        } else if (refund.getStatus() == 1) {
            processOrderLayout.setVisibility(View.VISIBLE);
            processStatusTimeText.setText(refund.getHeishi_process_time());
            sellerTimeText.setText(refund.getSeller_process_time());
            processStatusText.setText(R.string.refund_agree);
            processReasonText.setText(R.string.refund_agree_msg);
            // This total is computed here from the item price and the postage extra, not taken
            // from the refund amount that the summary shows.
            processTotalPriceText.setText(getString(R.string.refund_total_price_format, item.getPrice() + postage));
            showServicePhone(other.getService_phone());
            setStatusStyle(R.drawable.shape_border_red, R.color.color_de4930);
        } else if (refund.getStatus() == 2) {
            processOrderLayout.setVisibility(View.VISIBLE);
            sellerTimeText.setText(R.string.end);
            processStatusTimeText.setText(refund.getHeishi_process_time());
            processStatusText.setText(R.string.seller_overdue_process);
            processTotalPriceText.setText(R.string.seller_overdue_process_msg);
            showServicePhone(other.getService_phone());
            // For this status the reason and time rows are hidden.
            processReasonText.setVisibility(View.GONE);
            processStatusTimeText.setVisibility(View.GONE);
            setStatusStyle(R.drawable.shape_border_green, R.color.color_a8cba4);
        } else if (refund.getStatus() == 25) {
            processOrderLayout.setVisibility(View.VISIBLE);
            processStatusTimeText.setText(refund.getHeishi_process_time());
            sellerTimeText.setText(refund.getSeller_process_time());
            processStatusText.setText(R.string.refund_reject);
            processReasonText.setText(getString(R.string.refund_reason_format, refund.getReject_reson()));
            processTotalPriceText.setText(getString(R.string.refund_total_price_format, item.getPrice() + postage));
            showServicePhone(other.getService_phone());
            setStatusStyle(R.drawable.shape_border_red, R.color.color_de4930);
        } else if (refund.getStatus() == 3) {
            // Status 3 hides the process panel but still applies the red style.
            processOrderLayout.setVisibility(View.GONE);
            setStatusStyle(R.drawable.shape_border_red, R.color.color_de4930);
        } else if (refund.getStatus() == 4) {
            processOrderLayout.setVisibility(View.VISIBLE);
            processStatusTimeText.setText(refund.getHeishi_process_time());
            processStatusText.setText(R.string.refund_account_price_notice);
            sellerTimeText.setText(R.string.end);
            processTotalPriceText.setText(R.string.refund_account_price_msg);
            processReasonText.setVisibility(View.GONE);
            // Status 4 hides the service phone row directly instead of calling showServicePhone.
            processServiceText.setVisibility(View.GONE);
            setStatusStyle(R.drawable.shape_border_red, R.color.color_de4930);
        }
    }

    /**
     * colorId is a color resource looked up through resources; it colors the service, status and
     * total texts, and the panel gets the border drawable.
     */
    public void setStatusStyle(int backgroundResId, int colorId) {
        processServiceText.setTextColor(getResources().getColor(colorId));
        processStatusText.setTextColor(getResources().getColor(colorId));
        processTotalPriceText.setTextColor(getResources().getColor(colorId));
        processOrderLayout.setBackgroundResource(backgroundResId);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        // Handles the two views that initView registers with this activity as their click
        // listener.
        switch (view.getId()) {
            case R.id.tv_action:
                showRefundChoice();
                break;
            case R.id.show_product_layout:
                toggleProductPanel();
                break;
        }
    }

    @Override
    public void showErrorMessage(int code, int subCode, String msg) {

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    public void showServicePhone(List<String> phones) {
        // For example, phones ["400", "500"] become "400 500 " with a trailing space; a null or
        // empty list hides the row.
        if (phones != null && phones.size() > 0) {
            StringBuilder service = new StringBuilder();
            for (String phone : phones) {
                service.append(phone).append(" ");
            }
            processServiceText.setText(getString(R.string.service_phone_format, service));
        } else {
            processServiceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    public void confirmAgreeRefund() {

        // The confirm callback of the message dialog runs agreeRefund, which sends action 1.
        showMessageDialog(R.string.dialog_agree_refund_msg, () -> agreeRefund());
    }


    public void showRefundChoice() {
        // Reuses the photo picker dialog as a two-way choice: its gallery option leads to refusing
        // and its camera option to agreeing.
        TakePhotoPickerDialog2 dialog2 = new TakePhotoPickerDialog2();
        dialog2.setListener(new TakePhotoPickerDialog2.OnPickListener() {
            @Override
            public void onGalleryClick() {
                Intent intent = new Intent(OldOrderRefundDetailActivity.this, RefuseRefundActivity.class);
                // The order id is sent under the "order_code" key, and RefuseRefundActivity reads
                // it back under that key; request code 1 brings control back to onActivityResult,
                // which reloads.
                intent.putExtra("order_code", orderId);
                intent.putExtra("refund_id", refundId);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onCameraClick() {
                confirmAgreeRefund();
            }
        });
        dialog2.show(getSupportFragmentManager(), "");
    }
}
